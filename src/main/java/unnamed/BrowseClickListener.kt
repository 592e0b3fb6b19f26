/*
 * Handles taps on the browse screen by switching on the action code fixed at construction. Most
 * codes build an intent for another activity and pass it to IntentUtils.start. Codes 4 to 6 select
 * and load a section of the same BrowseActivity. Code 2 resets the search UI in place.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import org.valvanix.playerz.ui.AccountActivity
import org.valvanix.playerz.ui.BrowseActivity
import org.valvanix.playerz.ui.MyListActivity
import org.valvanix.playerz.ui.SearchActivity
import org.valvanix.playerz.ui.SettingsActivity

class BrowseClickListener(val activity: BrowseActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val intent = Intent(activity, SearchActivity::class.java)
                IntentUtils.start(activity, intent)
            }
            1 -> {
                // Codes 1 and 3 open the same AccountActivity.
                val intent = Intent(activity, AccountActivity::class.java)
                IntentUtils.start(activity, intent)
            }
            2 -> {
                activity.binding.searchBar.visibility = View.GONE
                activity.binding.searchInput.visibility = View.VISIBLE
                activity.binding.searchEditText.setText("")
                // "input_method" is the standard input method service name; passing the edit
                // text's window token hides the keyboard shown for it.
                val imm = activity.getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(activity.binding.searchEditText.windowToken, 0)
                
                val rows = activity.rows
                // The === check matches only the activity's own loadingItem object, not an equal
                // one; the emptiness check runs first, so last is never asked of an empty list.
                if (rows.isNotEmpty() && CollectionUtils.last(rows) === activity.loadingItem) {
                    rows.removeAt(rows.size - 1)
                    // After removal, rows.size is the removed row's old position: with 5 rows,
                    // index 4 goes, size drops to 4, and position 4 is reported.
                    activity.rowAdapter.adapter.notifyItemRangeRemoved(rows.size, 1)
                }
            }
            3 -> {
                val intent = Intent(activity, AccountActivity::class.java)
                IntentUtils.start(activity, intent)
            }
            4 -> {
                activity.selectSection("home")
                activity.loadSection("home")
            }
            5 -> {
                activity.selectSection("movies")
                activity.loadSection("movies")
            }
            6 -> {
                activity.selectSection("tv")
                activity.loadSection("tv")
            }
            7 -> {
                val intent = Intent(activity, MyListActivity::class.java)
                IntentUtils.start(activity, intent)
            }
            else -> {
                // Every other code, including negatives and values above 7, opens
                // SettingsActivity.
                val intent = Intent(activity, SettingsActivity::class.java)
                IntentUtils.start(activity, intent)
            }
        }
    }
}
