/*
 * Runs the Run class through JUnitCore from main, so the app's launcher activity can be started in
 * Robolectric and its view tree printed. Run finds the launcher activity from the manifest and
 * builds it through setup. dump then walks the decor view depth first, printing each view's class,
 * size and any text or hint.
 */
package com.lornevo;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Not a test: main() starts the launcher activity in a Robolectric sandbox and dumps its views and their words. */
public class Launch {
    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void launch() throws Exception {
            Intent i = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // The launcher intent is limited to this package, so only the app's own entry activity
            // can match.
            ResolveInfo ri = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(i, 0);
            System.out.println("launcher activity: " + ri.activityInfo.name);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> c = (Class<? extends Activity>) Class.forName(ri.activityInfo.name);
            // setup takes the activity through create, start and resume, so the view tree is built
            // before dumping.
            Activity a = Robolectric.buildActivity(c, i).setup().get();
            dump(a.getWindow().getDecorView(), "");
        }

        static void dump(View v, String indent) {
            String words = "";
            if (v instanceof TextView) {
                TextView t = (TextView) v;
                // Only TextViews carry words, and a hint is added only when one is set.
                words = " \"" + t.getText() + "\"" + (t.getHint() == null ? "" : " hint \"" + t.getHint() + "\"");
            }
            System.out.println(indent + v.getClass().getName() + " " + v.getWidth() + "x" + v.getHeight() + words);
            if (v instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) v;
                // Each level of depth adds two spaces, so the printout shows nesting.
                for (int k = 0; k < g.getChildCount(); k++) dump(g.getChildAt(k), indent + "  ");
            }
        }
    }

    public static void main(String[] args) {
        Result r = new JUnitCore().run(Run.class);
        r.getFailures().forEach(f -> System.err.println(f.getTrace()));
        // The exit status is 0 only when the run had no failures, so a calling script can check
        // it.
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
