package unnamed;

import android.view.View;

/** RecyclerView.ViewHolder under its obfuscated name: a is the item view, b() the adapter position (-1 for none). */
public abstract class m40 extends ViewHolderBase {
    public final View a;

    public m40(View itemView) {
        super(itemView);
        this.a = itemView;
    }

    public final int b() {
        return adapterPosition();
    }
}
