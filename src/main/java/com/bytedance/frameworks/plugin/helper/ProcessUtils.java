package com.bytedance.frameworks.plugin.helper;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;
import android.text.TextUtils;

import com.bytedance.frameworks.plugin.utils.ReflectionMethodUtils;

import java.lang.reflect.Method;
import java.util.Iterator;

public class ProcessUtils {
   private static String processName;

   public static final void setProcessName(String name) {
      try {
         Class processClass = Class.forName("android.os.Process");
         Method setArgV0 = ReflectionMethodUtils.findMethod(processClass, "setArgV0", new Class[]{String.class});
         // setArgV0 is a static method looked up by reflection and invoked with a null receiver;
         // any failure only prints a stack trace.
         setArgV0.invoke((Object)null, name);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   public static final String getProcessName(Context context) {
      if (!TextUtils.isEmpty(processName)) {
         return processName;
      } else {
         int myPid = Process.myPid();

         try {
            Iterator<RunningAppProcessInfo> iterator = ((ActivityManager)context.getSystemService("activity")).getRunningAppProcesses().iterator();

            RunningAppProcessInfo info;
            do {
               // Returns null when no running process has this pid; null is not cached, so later
               // calls search again.
               if (!iterator.hasNext()) {
                  return null;
               }

               info = iterator.next();
            } while(info.pid != myPid);

            processName = info.processName;
            String result = info.processName;
            return result;
         } catch (Exception e) {
            e.printStackTrace();
            return null;
         }
      }
   }

   public static boolean isMainProcess(Context context) {
      String name = getProcessName(context);
      // Any name with a colon is a secondary process, e.g. pkg:plugin; otherwise the process is
      // main only when its name equals the package name.
      if (name != null && name.contains(":")) {
         return false;
      } else {
         return name != null && name.equals(context.getPackageName());
      }
   }

   public static boolean isPluginProcess(Context context) {
      String name = getProcessName(context);
      // Matches ":plugin" anywhere in the name, so pkg:plugin1 counts as well.
      return name != null && name.contains(":plugin");
   }
}
