package com.bytedance.frameworks.plugin.helper;

import com.bytedance.frameworks.plugin.utils.ReflectionFieldUtils;

public class CompatibilityInfoHolder {
   private static Class compatibilityInfoClass;
   private static Object defaultCompatibilityInfo;

   private static Class getCompatibilityInfoClass() {
      if (compatibilityInfoClass == null) {
         try {
            compatibilityInfoClass = Class.forName("android.content.res.CompatibilityInfo");
         } catch (ClassNotFoundException e) {
         }
      }

      return compatibilityInfoClass;
   }

   public static Object getDefaultCompatibilityInfo() {
      // If the read throws, the field stays null and the next call tries the lookup again.
      if (defaultCompatibilityInfo == null) {
         try {
            defaultCompatibilityInfo = ReflectionFieldUtils.readStaticField(getCompatibilityInfoClass(), "DEFAULT_COMPATIBILITY_INFO");
         } catch (IllegalAccessException e) {
         }
      }

      return defaultCompatibilityInfo;
   }
}
