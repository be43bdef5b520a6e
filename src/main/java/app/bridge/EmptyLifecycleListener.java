/*
 * A GameScreen whose callbacks all do nothing except two. PurchaseBridge.createDelegate returns it
 * when external storage is allowed or tracking is enabled. onStop hands this instance to
 * ActivityListenerHooks.attachListener, and formatString returns an empty string whatever it is
 * given.
 */
package app.bridge;

import app.activity.ActivityListenerHooks;

import app.game.GameScreen;

import android.content.Intent;
import android.os.Bundle;

public class EmptyLifecycleListener implements GameScreen {
   @Override
   public void onResume() {
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
   }

   @Override
   public void onStart() {
   }

   @Override
   public void show() {
   }

   @Override
   public void onStop() {
      // This runs on every onStop call, not just the first, so an instance stopped twice is passed
      // to attachListener twice.
      ActivityListenerHooks.attachListener(this);
   }

   @Override
   public void onPause() {
   }

   @Override
   public void showMessage(String message) {
   }

   @Override
   public void setLoading(boolean loading) {
   }

   @Override
   public void setTitle(String title) {
   }

   @Override
   public void dismiss() {
   }

   @Override
   public void showDialog(String first, String second) {
   }

   @Override
   public void reset() {
   }

   @Override
   public String formatString(String value, int number) {
      // Both arguments are ignored.
      return "";
   }

   @Override
   public void onDestroy() {
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
   }

   @Override
   public void pause() {
   }

   @Override
   public void setProgress(int progress) {
   }
}
