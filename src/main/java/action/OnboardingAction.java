/*
 * Holds a button title and an activity class name; open() starts that activity through an explicit
 * intent built in the caller's package.
 */
package action;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * An onboarding page's action: the button title and the app screen (activity class name) it opens.
 */
public final class OnboardingAction implements Serializable {
    public String title;
    public String className;

    public final void open(Context context) {
        // setClassName pairs className with the context's own package, so className must name an
        // activity of this app.
        context.startActivity(new Intent().setClassName(context, this.className));
    }
}
