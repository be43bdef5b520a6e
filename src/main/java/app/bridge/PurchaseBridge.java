/*
 * A game controller that picks its GameScreen delegate and holds one lazily created analytics
 * tracker for the whole process. getPurchaseController creates a PluginAdapter on the first call
 * only when tracking is enabled, and otherwise returns null. initPurchase initializes that tracker
 * and marks it done, so later calls return at once. createDelegate loads a controller by class
 * name when neither external storage nor tracking is enabled, and otherwise uses
 * EmptyLifecycleListener.
 */
package app.bridge;

import app.activity.AnalyticsTracker;

import app.plugin.PluginAdapter;

import app.game.GameControllerBase;
import app.game.GameScreen;

import R.Reflection;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.ralverex.FriendsApplication;

public class PurchaseBridge extends GameControllerBase {
   private static boolean initialized;
   private static AnalyticsTracker purchaseController;

   public PurchaseBridge(Activity activity) {
      super(activity);
   }

   public static AnalyticsTracker getPurchaseController() {
      if (purchaseController == null && FriendsApplication.isTrackingEnabled()) {
         purchaseController = new PluginAdapter();
      }

      return purchaseController;
   }

   /**
    * Flags are checked in order: sound, then debug, then ads. The first one that is true picks the
    * class, and if none is, the default controller is used.
    */
   private String getControllerClassName() {
      String className;
      if (FriendsApplication.isSoundEnabled()) {
         className = "com.ralverex.bigfishreplacer.AmazonPurchaseController";
      } else if (FriendsApplication.isDebugMode()) {
         className = "com.ralverex.purchase.SamsungPurchaseController";
      } else if (FriendsApplication.isAdsEnabled()) {
         className = "com.ralverex.purchase.HuaweiPurchaseController";
      } else {
         className = "com.ralverex.bigfishreplacer.PurchaseController";
      }

      return className;
   }

   public static void initPurchase(Context context) {
      if (initialized) {
         return;
      }

      AnalyticsTracker controller = getPurchaseController();
      controller.init(context);
      // The flag is set only after init returns, so a call that throws leaves initPurchase able to
      // run again.
      initialized = true;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   protected GameScreen createDelegate() {
      if (!FriendsApplication.isExternalStorageAllowed() && !FriendsApplication.isTrackingEnabled()) {
         // The store-specific controller is loaded by class name.
         return (GameScreen) Reflection.newInstance(this.getControllerClassName());
      }

      return new EmptyLifecycleListener();
   }
}
