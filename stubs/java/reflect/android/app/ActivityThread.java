// Stand-in for the outside library class reflect.android.app.ActivityThread: members are added as the app's callers need them.
package reflect.android.app;

public class ActivityThread {
}
