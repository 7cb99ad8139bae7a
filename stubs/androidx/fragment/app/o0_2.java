// Stand-in for AndroidX Fragment's FragmentActivity (minified).
package androidx.fragment.app;

import activity.BaseActivity;

public class o0_2 extends BaseActivity {
}
