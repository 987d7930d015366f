// Stand-in for the outside reflection mirror of android.app.ActivityThread (see reflect.Ref).
package reflect.android.app;

import reflect.Ref;

/**
 * getPackageInfoNoCheck$G and $H share one mirror, so the overload is picked only by how many
 * arguments are passed.
 */
public class ActivityThread {
    private static final Class<?> TYPE = Ref.type("android.app.ActivityThread");
    public static final Ref.StaticMethod currentActivityThread = new Ref.StaticMethod(TYPE, "currentActivityThread");
    public static final Ref.Field mPackages = new Ref.Field(TYPE, "mPackages");
    public static final Ref.Field mInstrumentation = new Ref.Field(TYPE, "mInstrumentation");
    /** getPackageInfoNoCheck(ApplicationInfo, CompatibilityInfo), from API 11. */
    public static final Ref.Method getPackageInfoNoCheck$H = new Ref.Method(TYPE, "getPackageInfoNoCheck");
    /** getPackageInfoNoCheck(ApplicationInfo), before API 11. */
    public static final Ref.Method getPackageInfoNoCheck$G = getPackageInfoNoCheck$H;
    public static final Ref.Method installContentProviders = new Ref.Method(TYPE, "installContentProviders");
}
