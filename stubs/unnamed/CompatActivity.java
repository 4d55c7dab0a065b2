// Stand-in for AppCompat's base activity. androidx.appcompat is served only as AARs whose resources
// Debian's aapt cannot link, so the screens extend the platform's Activity through this class.
package unnamed;

import android.app.Activity;

public class CompatActivity extends Activity {
}
