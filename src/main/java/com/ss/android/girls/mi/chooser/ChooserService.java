/*
 * Service interface carrying a ServiceModule annotation that names its module class and package.
 * Each of its three methods takes an Activity and a ChooserListener to call back, along with int,
 * String or String array arguments.
 */
package com.ss.android.girls.mi.chooser;

import android.app.Activity;

@com.bytedance.ies.sm.service.ServiceModule(moduleClass = "com.ss.android.girls.module.chooser.ChooserModule", packageName = "com.ss.android.girls.module.chooser")
public interface ChooserService {
    void enterPreview(Activity activity, int i, int i2, String[] strArr, ChooserListener chooserListener);

    void selectImagesNoGifWithCamera(Activity activity, int i, String str, ChooserListener chooserListener, String[] strArr);

    void selectVideo(Activity activity, int i, int i2, ChooserListener chooserListener);
}
