/*
 * Implements PlatformBridge with string preferences kept in a private "UserDefaults" file, an
 * in-memory property map, analytics events, store and web links, locale switching, save copying
 * and a bug-report email. The email path is the involved one. setEmailProps arms sendPending, and
 * openEmail clears it, checks storage access, gathers files through collectAttachments and
 * copyAttachment into the external cache dir, then offers the message through a chooser limited to
 * mail apps. If no mail app qualifies, it falls back to a general send chooser. When storage
 * access has to be requested, sendEmailIfGranted re-arms the flag and runs openEmail again.
 */
package app.bridge;

import app.activity.AnalyticsTracker;

import app.game.GameEvent;
import app.game.PlatformBridge;

import R.Enumerables;
import R.FileUtils;
import R.TextUtils;

import app.log.Logger;

import app.permission.PermissionChecker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.StrictMode;
import android.webkit.MimeTypeMap;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.buongiorno.wrapper.StartActivity;
import com.buongiorno.wrapper.util.Utils;
import com.ralverex.FriendsApplication;
import com.ralverex.bigfish.BigFishNativeBridge;
import com.ralverex.crashmanager.CrashManagerBase;
import com.velnolor.dc3.R;

import java.io.File;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxHelper;

/**
 * Bridge for calls coming from the game engine.
 */
public class NativeFunctions implements PlatformBridge {
   private static final Logger LOG = Logger.forTag("NativeToJavaFunctions");
   /**
    * Set by setEmailProps and sendEmailIfGranted. While true, the next openEmail attaches
    * player files, and that call clears it again.
    */
   private boolean sendPending;
   /**
    * Makes the StrictMode change in copyAttachment happen at most once per instance.
    */
   private boolean strictModeDisabled;
   private String currentSceneName = "";
   /**
    * saveUserDefault and getUserDefault both use this name, so they read and write the same
    * preferences file.
    */
   private final String prefsName = "UserDefaults";
   /**
    * Kept in memory only, so values are lost when the process ends. Written by setRuntimeProperty
    * and read by getRuntimeProperty.
    */
   private final Map settings = new HashMap<>();

   /**
    * Copies source into the external cache dir under attachmentName, then appends a URI for the
    * copy to attachments. A null or missing source, a missing cache dir or any copy error adds
    * nothing, so callers can tell a failure only because the list did not grow.
    */
   private void copyAttachment(ArrayList attachments, File source, String attachmentName, Integer sizeLimit, boolean fullReport) {
      if (source == null) {
         return;
      }
      if (!source.exists()) {
         return;
      }

      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && !this.strictModeDisabled) {
         this.strictModeDisabled = true;
         StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

         try {
            StrictMode.class.getMethod("disableDeathOnFileUriExposure").invoke(null);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      // In a full report every non-.txt file keeps its own name, while .txt logs still take the
      // name given. Example: with fullReport and a main save named "profile.xml", the name
      // "main__" is dropped and the copy is "profile.xml".
      if (fullReport && !source.getName().endsWith(".txt")) {
         attachmentName = null;
      }
      if (attachmentName == null) {
         attachmentName = source.getName();
      }

      File copy;
      try {
         File externalCacheDir = Cocos2dxActivity.R().getExternalCacheDir();
         if (externalCacheDir != null) {
            copy = new File(externalCacheDir, attachmentName);
            // Any earlier copy under this name is removed first, so each report starts from a
            // fresh file.
            if (copy.exists()) {
               Utils.fileDelete(copy);
            }

            // Number of leading bytes to skip so that only the last sizeLimit bytes are copied.
            Integer skipBytes;
            if (sizeLimit != null) {
               // Example: a 3,200,000-byte log with a 3,000,000 limit gives skipBytes 200,000. A
               // 400,000-byte log under a 500,000 limit gives -100,000, which becomes null,
               // meaning the whole file is copied.
               int excess = (int) (source.length() - sizeLimit);
               skipBytes = excess;
               if (excess <= 0) {
                  skipBytes = null;
               }
            } else {
               skipBytes = null;
            }

            FileUtils.copyFile(source, copy, skipBytes);
         } else {
            copy = null;
         }
      } catch (Exception e) {
         e.printStackTrace();
         copy = null;
      }

      if (copy != null) {
         // From API 28 a content URI from the "<package>.provider" FileProvider is used. If
         // getUriForFile throws, the copy is dropped rather than falling back to a file URI.
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Context context = Cocos2dxActivity.R();
            Uri uri = null;
            try {
               uri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider", copy);
            } catch (Exception e) {
               e.printStackTrace();
            }

            if (uri != null) {
               attachments.add(uri);
            }
            return;
         }
         attachments.add(Uri.fromFile(copy));
      }
   }

   /**
    * Builds the attachment list for a bug report: the main save, the native log, the merged Java
    * logs and files from the Saves folder. A "ReportABug_QA" property of "1" is used once, being
    * reset to "0", and like debug mode it switches to a full report. A full report has a larger
    * log cap, many more saves, .tmp files and players.xml, and keeps original file names. If
    * nothing gets attached, the main save and both logs are written into inlineText instead.
    */
   private ArrayList collectAttachments(StringBuilder inlineText) {
      ArrayList attachments = new ArrayList<>();
      // getRuntimeProperty gives null for a key never set, hence the null check.
      String qaFlag = this.getRuntimeProperty("ReportABug_QA");
      boolean qaReport = qaFlag != null && qaFlag.equals("1");

      if (qaReport) {
         this.setRuntimeProperty("ReportABug_QA", "0");
      }
      boolean fullReport = qaReport || FriendsApplication.isDebugMode();

      File mainSave = CrashManagerBase.getMainSaveFile();
      // The name is lower-cased so the Saves loop can skip the main save, which is already
      // attached here as "main__".
      String mainSaveName = mainSave != null ? mainSave.getName().toLowerCase() : null;
      this.copyAttachment(attachments, mainSave, "main__", null, fullReport);
      int logSizeLimit;
      // Both logs share this cap: 3,000,000 bytes in a full report and 500,000 otherwise.
      if (fullReport) {
         logSizeLimit = 3000000;
      } else {
         logSizeLimit = 500000;
      }

      LOG.info("AttachPlayerFilesToEmail LogSizeLimit = " + logSizeLimit);
      String dataDir = FriendsApplication.getDataDirPath();
      this.copyAttachment(attachments, new File(dataDir, "Log.txt"), null, logSizeLimit, fullReport);
      // The old and current Java logs are joined into one cache file, or whichever one exists is
      // used as it is. The attachment is named LogJava.txt either way.
      File mergedJavaLog = mergeLogFiles(new File(dataDir, "LogJava.old.txt"), new File(dataDir, "LogJava.txt"), "LogJava_backup.txt");
      this.copyAttachment(attachments, mergedJavaLog, "LogJava.txt", logSizeLimit, fullReport);
      int maxSaves;
      if (fullReport) {
         maxSaves = 100000;
      } else {
         maxSaves = 5;
      }

      File savesDir = new File(dataDir, "Saves");
      if (savesDir.exists() && savesDir.isDirectory()) {
         File[] listed = savesDir.listFiles();
         // listFiles returns null on an I/O error, which is treated here as an empty folder.
         File[] saveFiles = listed == null ? new File[0] : listed;
         int corruptedCount = 0;
         // Numbering starts at 2 and is raised before use, so the first regular save is save3.
         // With maxSaves 5 the loop stops when the index reaches 5, so only save3 and save4 are
         // attached. Corrupted files don't raise the index, but the break ends the whole loop, so
         // any listed after that point are skipped. Which files come first depends on listFiles
         // order.
         int saveIndex = 2;

         for (File saveFile : saveFiles) {
            if (saveFile.isFile()) {
               String name = saveFile.getName().toLowerCase();
               boolean isMainSave = mainSaveName != null && name.equals(mainSaveName);
               // players.xml is skipped in a normal report but attached in a full one.
               boolean isPlayers = name.equals("players.xml");
               if (fullReport) {
                  isPlayers = false;
               }

               if (!isMainSave && !isPlayers) {
                  // getFileExtensionFromUrl returns an empty string for a name without an
                  // extension, so such files match neither xml nor tmp and are attached only if
                  // marked corrupted.
                  String extension = MimeTypeMap.getFileExtensionFromUrl(name);
                  boolean isXml = extension.equals("xml");
                  boolean isCorrupted = name.contains(".corrupted");
                  if (fullReport) {
                     isXml = isXml || extension.equals("tmp");
                  }

                  // A file that is both xml and corrupted is handled as corrupted.
                  if (isXml || isCorrupted) {
                     if (isCorrupted) {
                        corruptedCount++;
                     } else {
                        saveIndex++;
                        if (saveIndex >= maxSaves) {
                           break;
                        }
                     }

                     String saveName = String.format("save%d", saveIndex);
                     if (isCorrupted) {
                        // Example: "players.xml.corrupted" becomes "players.corrupted", and the
                        // second other corrupted file found becomes save_corrupted_2. In a full
                        // report copyAttachment replaces these names with the file's own name
                        // anyway.
                        saveName = name.contains("players") ? name.replace(".xml", "")
                              : String.format("save_corrupted_%d", corruptedCount);
                     }

                     this.copyAttachment(attachments, saveFile, saveName, null, fullReport);
                  }
               }
            }
         }
      }

      if (attachments.isEmpty()) {
         // Nothing could be attached, so the file contents go into the message text instead.
         File[] files = {mainSave, new File(dataDir, "Log.txt"), new File(dataDir, "LogJava.txt")};

         // The inline fallback reads LogJava.txt alone, not the merged old and current log.
         for (int i = 0; i < 3; i++) {
            File file = files[i];
            if (file == null) {
               continue;
            }
            // Only the main save can end in .xml here. Each block is framed by a [[[[title]]]]
            // line.
            String title = file.getName().endsWith(".xml") ? "main__.xml" : file.getName();
            inlineText.append("\n\n[[[[");
            inlineText.append(title);
            inlineText.append("]]]]\n\n");
            inlineText.append(TextUtils.readFile(file, false));
         }
      }

      return attachments;
   }

   /**
    * Builds a message/rfc822 share intent. The first attachment goes in through setStream and the
    * rest through addStream. The caller's list is copied before its first element is removed, so
    * it stays unchanged. A non-null packageName limits the intent to that one app.
    */
   private static Intent buildEmailIntent(String to, String subject, String text, List attachments, String packageName) {
      ShareCompat.IntentBuilder builder = ShareCompat.IntentBuilder.from(Cocos2dxActivity.R())
            .setType("message/rfc822").setEmailTo(new String[]{to}).setSubject(subject).setText(text);
      if (attachments != null && !attachments.isEmpty()) {
         ArrayList remaining = new ArrayList<>(attachments);
         builder.setStream((Uri) remaining.remove(0));

         for (Object uri : remaining) {
            builder.addStream((Uri) uri);
         }
      }

      Intent intent = builder.getIntent();
      if (packageName != null) {
         intent.setPackage(packageName);
      }

      return intent;
   }

   /**
    * Maps the engine's language index to a language code. Indexes 1 to 4 give fr, de, ru and ja,
    * and any other value, including 0 or a negative, gives en.
    */
   private String languageCodeForIndex(int index) {
      switch (index) {
         case 1:
            return "fr";
         case 2:
            return "de";
         case 3:
            return "ru";
         case 4:
            return "ja";
         default:
            return "en";
      }
   }

   /**
    * Offers the message only to apps that handle both the share intent and a mailto: SENDTO
    * intent, with one targeted intent per package. The first becomes the chooser's main intent and
    * the rest go in EXTRA_INITIAL_INTENTS. When no app qualifies it returns false without starting
    * anything, so the caller can fall back.
    */
   private static boolean tryShareViaEmailApps(String to, String subject, String text, List attachments) {
      Cocos2dxActivity activity = Cocos2dxActivity.R();
      PackageManager packageManager = activity.getPackageManager();
      Intent shareIntent = buildEmailIntent(to, subject, text, attachments, null);
      Intent mailtoIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
      List shareApps = packageManager.queryIntentActivities(shareIntent, 0);
      List emailApps = packageManager.queryIntentActivities(mailtoIntent, 0);
      // One targeted intent per package that can both share attachments and handle mailto.
      ArrayList emailIntents = Enumerables.from(shareApps).filter(item -> containsPackage(emailApps, (ResolveInfo) item))
            .distinctBy(item -> getResolvePackageName((ResolveInfo) item))
            .map(item -> buildIntentForPackage(to, subject, text, attachments, (ResolveInfo) item)).toList();
      if (!emailIntents.isEmpty()) {
         Intent firstIntent = (Intent) emailIntents.remove(0);
         Intent[] otherIntents = (Intent[]) emailIntents.toArray(new Intent[emailIntents.size()]);
         Intent chooser = Intent.createChooser(firstIntent, activity.getString(R.string.email_chooser_title));
         if (otherIntents.length > 0) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, otherIntents);
         }

         StartActivity.startActivity(activity, chooser);
         return true;
      } else {
         return false;
      }
   }

   /**
    * Sends one analytics event with a single parameter through PurchaseBridge's tracker. Any
    * exception is logged and not rethrown, including the NullPointerException when
    * getPurchaseController returns null because tracking is off.
    */
   private static void reportEvent(String eventName, String paramName, String paramValue, boolean flag) {
      try {
         Map params = TextUtils.singleEntryMap(paramName, paramValue);
         AnalyticsTracker tracker = PurchaseBridge.getPurchaseController();
         tracker.logEvent(eventName, params, flag);
      } catch (Exception e) {
         LOG.error("ReportEventInternal", e);
      }
   }

   /**
    * Returns a single file that covers both logs. It gives null if neither exists, and the
    * existing one if only one does. Otherwise it writes a new cache file with each log's name on
    * its own line followed by its text, older log first. An unreadable log counts as empty, and a
    * missing cache dir or a write error gives null.
    */
   private static File mergeLogFiles(File olderLog, File currentLog, String mergedName) {
      if (!olderLog.exists() && !currentLog.exists()) {
         return null;
      } else if (!olderLog.exists()) {
         return currentLog;
      } else if (!currentLog.exists()) {
         return olderLog;
      } else {
         File externalCacheDir = Cocos2dxActivity.R().getExternalCacheDir();
         if (externalCacheDir == null) {
            return null;
         } else {
            StringBuilder olderText = TextUtils.readFile(olderLog, false);
            StringBuilder currentText = TextUtils.readFile(currentLog, false);
            if (olderText == null) {
               olderText = new StringBuilder();
            }

            if (currentText == null) {
               currentText = new StringBuilder();
            }

            File merged = new File(externalCacheDir, mergedName);

            try {
               if (merged.exists()) {
                  Utils.fileDelete(merged);
               }

               // try-with-resources closes and flushes the writer before the file is returned.
               try (PrintWriter writer = new PrintWriter(merged)) {
                  writer.write(olderLog.getName() + "\n");
                  writer.write(olderText.toString());
                  writer.write(currentLog.getName() + "\n");
                  writer.write(currentText.toString());
               }

               return merged;
            } catch (Exception e) {
               return null;
            }
         }
      }
   }

   private boolean isNetworkConnected() {
      ConnectivityManager connectivityManager = (ConnectivityManager) FriendsApplication.getInstance()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
      // A network counts as connected only when an active one exists and reports itself connected.
      return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
   }

   /**
    * Permission callback. It re-arms sendPending because openEmail already cleared it, so the
    * retried send collects attachments again.
    */
   private void sendEmailIfGranted(String to, String subject, String text, boolean granted) {
      if (granted) {
         this.sendPending = true;
         this.openEmail(to, subject, text);
      }
   }

   /**
    * Compares by package only, so two activities from one app count as the same.
    */
   private static boolean samePackage(ResolveInfo first, ResolveInfo second) {
      return first.activityInfo.packageName.equals(second.activityInfo.packageName);
   }

   private static boolean containsPackage(List apps, ResolveInfo info) {
      return Enumerables.from(apps).anyMatch(item -> samePackage(info, (ResolveInfo) item));
   }

   private static String getResolvePackageName(ResolveInfo info) {
      return info.activityInfo.packageName;
   }

   private static Intent buildIntentForPackage(String to, String subject, String text, List attachments, ResolveInfo info) {
      return buildEmailIntent(to, subject, text, attachments, info.activityInfo.packageName);
   }

   /**
    * Both ways of closing the dialog make the same call, to balance the one made before
    * showMessageDialog shows it.
    */
   private static void onDialogConfirm(DialogInterface dialog, int which) {
      dialog.dismiss();
      BigFishNativeBridge.queueGLTask(false);
   }

   private static void onDialogCancel(DialogInterface dialog) {
      BigFishNativeBridge.queueGLTask(false);
   }

   /**
    * Returns either a path or one of two marker strings, "NO_PERMISSION" or "Cannot use external
    * dir", which the caller has to tell apart from a path.
    */
   @Override
   public String getExternalFolderPath() {
      FriendsApplication application = FriendsApplication.getInstance();
      if (!PermissionChecker.hasStoragePermission(application)) {
         return "NO_PERMISSION";
      }

      File externalDir = FriendsApplication.getExternalDir(application);
      if (externalDir == null) {
         return "Cannot use external dir";
      }

      return externalDir.getAbsolutePath();
   }

   @Override
   public boolean isReady() {
      return false;
   }

   @Override
   public void saveUserDefault(String key, String value) {
      // commit writes synchronously to the same "UserDefaults" file that getUserDefault reads.
      Cocos2dxActivity.R().getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
   }

   @Override
   public void openSupport() {
   }

   /**
    * Returns whether a network is connected. When none is and showDialog is set, it shows the
    * no-network dialog through the platform's showMessageDialog.
    */
   public boolean requireNetwork(boolean showDialog) {
      if (!this.isNetworkAvailable()) {
         if (showDialog) {
            BigFishNativeBridge.getPlatform().showMessageDialog(R.string.no_network_message, R.string.no_network_title);
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public void setEmailProps(boolean enabled) {
      // Makes the next openEmail attach player files.
      this.sendPending = enabled;
   }

   @Override
   public boolean canShowMainMenuRateButton() {
      return false;
   }

   @Override
   public void openNewsletter() {
   }

   @Override
   public void setCurrentSceneName(String name) {
      this.currentSceneName = name;
   }

   @Override
   public void rateNow() {
   }

   @Override
   public void openTermsOfUse() {
      Cocos2dxHelper.openURL("http://developer.example/terms-and-conditions/");
   }

   /**
    * A missing key reads as an empty string, so a stored "" and an absent key look the same.
    */
   @Override
   public String getUserDefault(String key) {
      return Cocos2dxActivity.R().getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, "");
   }

   /**
    * This is the same as reportCustomEvent with immediate set to false: the value goes under the
    * fixed parameter name "param1".
    */
   @Override
   public void trackGameEvent(GameEvent event, String value) {
      reportEvent(event.toString(), "param1", value, false);
   }

   @Override
   public void openEmail(String to, String subject, String text) {
      Cocos2dxActivity activity = Cocos2dxActivity.R();
      Intent intent;
      // Clearing the flag first means only setEmailProps or the permission callback can bring a
      // later call back into this branch.
      if (this.sendPending) {
         this.sendPending = false;
         File externalCacheDir = activity.getExternalCacheDir();
         boolean writable = FileUtils.checkWritable(externalCacheDir);
         boolean granted = PermissionChecker.hasStoragePermission(activity);
         // body is taken before text is reassigned below, so the lambda captures a variable that
         // is effectively final.
         final String body = text;
         // Without storage access, ask for it first and send again once it is granted.
         if (externalCacheDir != null && !writable && !granted
               && !activity.V().g(allowed -> sendEmailIfGranted(to, subject, body, allowed))) {
            return;
         }

         if (FriendsApplication.isOfflineMode()) {
            String usersUid = BigFishNativeBridge.Firebase_GetUsersUID();
            String deviceUdid = BigFishNativeBridge.GetDeviceUDID();
            LOG.info(String.format("UsersUID = %s; DeviceUDID = %s", usersUid, deviceUdid));
         }

         StringBuilder attachmentInfo = new StringBuilder();
         ArrayList attachments = this.collectAttachments(attachmentInfo);
         // When nothing was attached, a placeholder prompt and the inlined file contents are added
         // to the body.
         if (attachments.isEmpty()) {
            text = text + "\n[[Please describe a problem here]]\n\n-------------------------\nAttachment information:"
                  + attachmentInfo.toString();
         }

         if (tryShareViaEmailApps(to, subject, text, new ArrayList<>(attachments))) {
            return;
         }

         // Used when no app handles both intents: a general send of the same list, which may be
         // empty.
         intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
         intent.setType("text/plain");
         intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, new ArrayList<>(attachments));
      } else {
         if (tryShareViaEmailApps(to, subject, text, null)) {
            return;
         }

         // Without attachments the fallback is a plain mailto: SENDTO.
         intent = new Intent(Intent.ACTION_SENDTO);
         intent.setData(Uri.parse("mailto:"));
      }

      // Recipient, subject and body are set the same way for either fallback, and both go through
      // the same chooser title as tryShareViaEmailApps.
      intent.putExtra(Intent.EXTRA_EMAIL, new String[]{to});
      intent.putExtra(Intent.EXTRA_SUBJECT, subject);
      intent.putExtra(Intent.EXTRA_TEXT, text);
      StartActivity.startActivity(activity, Intent.createChooser(intent, activity.getString(R.string.email_chooser_title)));
   }

   @Override
   public void openPrivacyPolicy() {
      Cocos2dxHelper.openURL("http://developer.example/privacy-policy/");
   }

   /**
    * Copies .xml saves from the external Saves folder into the internal one, and can delete the
    * internal .xml files first. It returns "" on success. Otherwise it returns "NO_PERMISSION", a
    * descriptive message or the exception's message, which may be null.
    */
   @Override
   public String copyUserFilesInternal(boolean fromExternal, boolean toInternal, boolean clearExisting) {
      FriendsApplication application = FriendsApplication.getInstance();
      if (!PermissionChecker.hasStoragePermission(application)) {
         return "NO_PERMISSION";
      }

      File filesDir = application.getFilesDir();
      File externalDir = FriendsApplication.getExternalDir(application);
      if (externalDir == null) {
         return "External storage is not exist";
      }

      if (!fromExternal || !toInternal) {
         throw new RuntimeException("Not implemented");
      }

      File externalSaves = new File(externalDir, "Saves");
      File internalSaves = new File(filesDir, "Saves");
      if (!externalSaves.exists()) {
         return String.format("External directory with 'Saves' folder is not exist (%s).", externalSaves);
      }

      // mkdirs also creates missing parents, and a failure returns a message rather than throwing.
      if (!internalSaves.exists() && !internalSaves.mkdirs()) {
         return String.format("Cannot create 'Saves' folder in internal directory (%s)", internalSaves.getAbsolutePath());
      }

      // Refuses to run unless the external Saves folder holds at least one .xml.
      if (FileUtils.listFiles(externalSaves, ".xml").length == 0) {
         return String.format("No xml files found in external directory with Saves (%s)", externalSaves.getAbsolutePath());
      }

      try {
         // With clearExisting the deletion runs before the copy, and an exception from either step
         // returns its message.
         if (clearExisting) {
            FileUtils.deleteFiles(internalSaves, ".xml", true);
         }

         FileUtils.copyDirectory(externalSaves, internalSaves, ".xml", true);
         return "";
      } catch (Exception e) {
         return e.getMessage();
      }
   }

   @Override
   public void trackGameEvent(GameEvent event) {
      // Hint requests are never reported.
      if (event == GameEvent.GAME_HINT_REQUEST) {
         return;
      }

      reportEvent(event.toString(), null, null, false);
   }

   @Override
   public void giveFeedback() {
   }

   /**
    * Returns null for a key never set. The cast holds because setRuntimeProperty stores only
    * Strings.
    */
   @Override
   public String getRuntimeProperty(String key) {
      return (String) this.settings.get(key);
   }

   /**
    * True when at least one app resolves a mailto: SENDTO intent.
    */
   @Override
   public boolean canSendEmail() {
      Context context = FriendsApplication.getInstance();
      Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
      return !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
   }

   @Override
   public void onRateTriggered() {
      BigFishNativeBridge.IsInternetConnectionPresent();
   }

   @Override
   public void reportCustomEvent(String eventName, String value, boolean immediate) {
      reportEvent(eventName, "param1", value, immediate);
   }

   @Override
   public boolean isNetworkAvailable() {
      return this.isNetworkConnected();
   }

   /**
    * Links that name an app id under "com.example.games." open in an app store, and all other
    * links go to Cocos2dxHelper.openURL. Example: a url containing "com.example.games.abc" gives
    * the suffix "abc" and opens the store details page for com.example.games.abc. If that activity
    * can't start, the store's web page opens instead.
    */
   @Override
   public void openUrl(String url) {
      if (!this.requireNetwork(true)) {
         return;
      }

      // The search ignores case, but the substring is taken from the original url. 18 is the
      // length of "com.example.games.", so the suffix is everything after it.
      int index = url.toLowerCase().indexOf("com.example.games.");
      String appSuffix;
      if (index != -1) {
         index += 18;
         appSuffix = url.substring(index);
      } else {
         appSuffix = "";
      }

      // With no prefix, or nothing after it, the plain URL is opened.
      if (appSuffix.isEmpty()) {
         Cocos2dxHelper.openURL(url);
         return;
      }

      Cocos2dxActivity activity = Cocos2dxActivity.R();
      try {
         // isAdsEnabled picks a different store's URI scheme. Any exception on either store path
         // ends with the original URL being opened.
         if (FriendsApplication.isAdsEnabled()) {
            Cocos2dxHelper.openURL("amzn://apps/android?p=com.example.games." + appSuffix);
         } else {
            try {
               String marketUrl = "market://details?id=com.example.games." + appSuffix;
               StartActivity.startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(marketUrl)));
            } catch (Exception e) {
               String webUrl = "https://play.google.com/store/apps/details?id=com.example.games." + appSuffix;
               StartActivity.startActivity(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
            }
         }
      } catch (Exception e) {
         Cocos2dxHelper.openURL(url);
      }
   }

   /**
    * Sets the process default locale and the application resources' configuration to the language
    * for the index, then calls U().a() on the activity. It returns early when the default language
    * already matches; for example, index 2 on a device already set to German does nothing.
    */
   @Override
   public void setNativeLocale(int languageIndex) {
      String language = this.languageCodeForIndex(languageIndex);
      if (Locale.getDefault().getLanguage().equals(language)) {
         return;
      }

      Locale locale = new Locale(language);
      Locale.setDefault(locale);
      Resources resources = FriendsApplication.getInstance().getBaseContext().getResources();
      Configuration configuration = new Configuration(resources.getConfiguration());
      configuration.setLocale(locale);
      resources.updateConfiguration(configuration, resources.getDisplayMetrics());
      Cocos2dxActivity.R().U().a();
   }

   /**
    * Example: package com.example.games.abc gives "abc". A package without that prefix is returned
    * whole.
    */
   @Override
   public String getCurrentGameAlias() {
      return FriendsApplication.getInstance().getPackageName().replace("com.example.games.", "");
   }

   /**
    * runOnUiThread runs the runnable at once if already on the UI thread and otherwise posts it.
    */
   @Override
   public void runOnMainThread(Runnable runnable) {
      Cocos2dxActivity.R().runOnUiThread(runnable);
   }

   @Override
   public void openMoreGames() {
      Cocos2dxActivity activity = Cocos2dxActivity.R();
      try {
         // The same store choice as openUrl. Any exception falls back to a web hub page.
         if (FriendsApplication.isAdsEnabled()) {
            Cocos2dxHelper.openURL("amzn://apps/android?s=example+games");
         } else {
            StartActivity.startActivity(activity,
                  new Intent(Intent.ACTION_VIEW,
                  Uri.parse("https://play.google.com/store/apps/dev?id=YOUR_DEVELOPER_ID")));
         }
      } catch (Exception e) {
         Cocos2dxHelper.openURL("http://developer.example/hubs/hub-android/");
      }
   }

   /**
    * Returns a status text rather than a boolean. It gives the "already granted" text when
    * permission is held or V().g(null) returns true, and the in-process text otherwise.
    */
   @Override
   public String requestStoragePermission() {
      Cocos2dxActivity activity = Cocos2dxActivity.R();
      if (PermissionChecker.hasStoragePermission(activity)) {
         return "WRITE_EXTERNAL_STORAGE is already granted";
      }

      if (activity.V().g(null)) {
         return "WRITE_EXTERNAL_STORAGE is already granted";
      }

      return "In process: WRITE_EXTERNAL_STORAGE";
   }

   /**
    * Stores into the in-memory settings map, which getRuntimeProperty reads.
    */
   @Override
   public void setRuntimeProperty(String key, String value) {
      this.settings.put(key, value);
   }

   @Override
   public void showMessageDialog(int messageId, int titleId) {
      BigFishNativeBridge.runNoOpGlTaskR();
      AlertDialog.Builder builder = new AlertDialog.Builder(Cocos2dxActivity.R());
      builder.setMessage(messageId).setTitle(titleId);
      builder.setPositiveButton(R.string.ok, (dialog, which) -> onDialogConfirm(dialog, which));
      // Calling dialog.dismiss() in the OK handler does not fire this cancel listener, so
      // queueGLTask(false) is called once however the dialog closes.
      builder.setOnCancelListener(dialog -> onDialogCancel(dialog));
      builder.create().show();
   }
}
