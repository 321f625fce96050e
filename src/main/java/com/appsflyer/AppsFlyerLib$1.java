/*
 * Callback that merges a result map into a held map and saves that map as JSON through a context
 * held by a weak reference, then hands it on or reports a failure string. Each path saves the held
 * map before passing anything on, so the stored JSON matches the map at the time of the call.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

final class AppsFlyerLib$1 implements t.c {
   private AppsFlyerLib ˋ;
   private Map ॱ;
   private WeakReference ˎ;

   AppsFlyerLib$1(AppsFlyerLib lib, Map map, WeakReference reference) {
      this.ˋ = lib;
      this.ॱ = map;
      this.ˎ = reference;
   }

   @Override
   public final void ˏ(String error) {
      // When AppsFlyerLib.ॱˊ is null, a failure is dropped: nothing is saved and nothing is
      // reported.
      if(AppsFlyerLib.ॱˊ != null) {
         this.ˋ(this.ॱ);
         AppsFlyerLib.ॱˊ.onAttributionFailure(error);
      }

   }

   @Override
   public final void ˊ(Map<String, String> result) {
      // Result entries overwrite held entries with the same key, and keys only in the held map
      // stay; held {a=1} plus result {a=2, b=3} gives {a=2, b=3}.
      Iterator iterator = result.keySet().iterator();

      while(iterator.hasNext()) {
         String key = (String)iterator.next();
         this.ॱ.put(key, result.get(key));
      }

      this.ˋ(this.ॱ);
      AppsFlyerLib.access$12800(this.ॱ);
   }

   // Stores the attribution data as JSON under "deeplinkAttribution" while the context is alive
   private void ˋ(Map<String, String> data) {
      // Once the context has been collected, saving is skipped without error.
      if(this.ˎ.get() != null) {
         String json = (new JSONObject(data)).toString();
         AppsFlyerLib.access$10500((Context)this.ˎ.get(), "deeplinkAttribution", json);
      }

   }
}
