/*
 * When b is called, it takes a token from o. If o.A() is true, it tries to hand that token to a
 * Cr's atomic field through compare-and-set loops, and returns if that succeeds. Otherwise the
 * token goes to o.q.
 */
package unnamed

class Rg(
    val o: Ge
) : hH() {
    override fun b(e: Throwable?) {
        val h = k()
        val token = o.v(h)
        if (o.A()) {
            val cr = o.n as Cr
            // A reusable continuation postpones the cancellation instead of being cancelled now
            postpone@ while (true) {
                val updater = Cr.r
                val current = updater.get(cr)
                val claimed = Fx0.b
                // If the field holds Fx0.b, the token replaces it and the method returns. If the
                // field changes meanwhile, the outer loop starts over.
                if (current == claimed) {
                    do {
                        if (updater.compareAndSet(cr, claimed, token)) return
                    } while (updater.get(cr) === claimed)
                    continue
                }
                if (current is Throwable) return
                do {
                    // If the field holds any other non-Throwable value, it is set to null and the
                    // token goes on to o.q.
                    if (updater.compareAndSet(cr, current, null)) break@postpone
                } while (updater.get(cr) === current)
            }
        }
        o.q(token)
        if (!o.A()) o.t()
    }
}
