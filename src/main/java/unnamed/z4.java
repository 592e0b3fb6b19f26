package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * androidx AppCompatActivity under its obfuscated name. It adds nothing; BaseActivity extends it,
 * so every app screen can be cast to z4 (DeferredUiTask, ActionLambda do so to call
 * findViewById and runOnUiThread).
 */
public abstract class z4 extends AppCompatActivity {
}
