package unnamed;

import android.view.View;

import androidx.activity.ComponentActivity;

/** A toolbar's up button (kind 8, My List): handled as a back press, so the screen's back handling applies. */
public final class NavigationClick implements View.OnClickListener {
    public final ComponentActivity activity;
    public final int kind;

    public NavigationClick(ComponentActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
