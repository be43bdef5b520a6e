/*
 * Runs the helper classes under Robolectric and checks their results through return values, files
 * in a TemporaryFolder or the app's dirs, and shadows. Tests cover file copying and deleting,
 * asset folders, text helpers, enumerables, reflection, images, frame timing, event codes, input
 * filters and the saved-state round trip. The shared write and assertFails helpers keep each case
 * to one line.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.savedstate.SavedStateRegistry;
import androidx.savedstate.SavedStateRegistryController;
import androidx.savedstate.SavedStateRegistryOwner;

import app.activity.InputHelper;
import app.game.GameEvent;
import app.image.FrameAnimator;
import app.image.ImageUtils;
import app.image.Size;

import R.Enumerable;
import R.Enumerables;
import R.FileUtils;
import R.Reflection;
import R.TextUtils;

import com.velnolor.dc3.AppSplashActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    /**
     * Uses the platform's default charset and returns the file, so the call can be nested as an
     * argument, as with copyFile below.
     */
    private static File write(File dir, String name, String text) throws Exception {
        File file = new File(dir, name);
        Files.write(file.toPath(), text.getBytes());
        return file;
    }

    /**
     * fail() throws an AssertionError, which is not a RuntimeException, so it escapes the catch
     * and makes a call that does not throw fail the test; the thrown message must match exactly.
     */
    private static void assertFails(String message, Runnable call) {
        try {
            call.run();
            fail();
        } catch (RuntimeException expected) {
            assertEquals(message, expected.getMessage());
        }
    }

    @Test
    public void fileUtilsCopyDeleteListAndCheck() throws Exception {
        File from = temp.newFolder("from");
        write(from, "a.xml", "a");
        write(from, "B.XML", "b");
        write(from, "c.txt", "c");
        File to = new File(temp.getRoot(), "to");
        // Only a.xml and B.XML are copied, so this extension match ignores case, while c.txt is
        // skipped; the target folder does not exist beforehand and exists afterwards.
        assertTrue(FileUtils.copyDirectory(from, to, ".xml", true));
        assertEquals(Arrays.asList("B.XML", "a.xml"), sorted(to.list()));
        // listFiles with the upper-case ".XML" finds none of the three files in from, while a null
        // extension returns all of them.
        assertEquals(0, FileUtils.listFiles(from, ".XML").length);
        assertEquals(3, FileUtils.listFiles(from, null).length);

        File copy = new File(temp.getRoot(), "tail.txt");
        // Copies from byte 6 onward: "0123456789" leaves "6789" in the copy.
        FileUtils.copyFile(write(from, "long.txt", "0123456789"), copy, 6);
        assertEquals("6789", new String(Files.readAllBytes(copy.toPath())));

        // The boolean argument chooses between quietly returning false and throwing with the exact
        // message for a null source, a missing source or a source with no matching files.
        assertFalse(FileUtils.copyDirectory(null, to, ".xml", false));
        assertFails("directoryFrom == null", () -> FileUtils.copyDirectory(null, to, ".xml", true));
        assertFails("directoryFrom is not exist", () -> FileUtils.copyDirectory(new File(from, "none"), to, ".xml", true));
        assertFalse(FileUtils.copyDirectory(from, to, ".png", false));
        assertFails("No files found in directoryFrom", () -> FileUtils.copyDirectory(from, to, ".png", true));

        // A directory named sub.xml survives deleteFiles, so only plain files whose names match
        // are removed.
        new File(to, "sub.xml").mkdir();
        assertTrue(FileUtils.deleteFiles(to, ".xml", true));
        assertEquals(Arrays.asList("sub.xml"), sorted(to.list()));
        assertFalse(FileUtils.deleteFiles(null, null, false));
        assertFails("directory == null", () -> FileUtils.deleteFiles(null, null, true));
        assertFails("directory is not exist", () -> FileUtils.deleteFiles(new File(to, "none"), null, true));

        // checkWritable makes the two-level path and leaves it empty, which the zero-length list
        // shows; for null it returns false instead of throwing.
        File fresh = new File(temp.getRoot(), "fresh/dir");
        assertTrue(FileUtils.checkWritable(fresh));
        assertEquals(0, fresh.list().length);
        assertFalse(FileUtils.checkWritable(null));
        assertFalse(FileUtils.deleteFile(null));
    }

    /**
     * Sorts in place so the unordered result of File.list can be compared; capitals sort before
     * lower case, hence B.XML before a.xml.
     */
    private static List<String> sorted(String[] names) {
        Arrays.sort(names);
        return Arrays.asList(names);
    }

    @Test
    public void assetFoldersAreCreatedOnceFromFoldersXml() {
        // Runs the splash's onCreate first. createAssetFolders then makes its folders under
        // assets_original in the external files dir, Saves among them, and shows one dialog.
        Robolectric.buildActivity(AppSplashActivity.class).create();
        File assets = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "assets_original");
        FileUtils.createAssetFolders();
        assertTrue(new File(assets, "Saves").isDirectory());
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
                .startsWith("Assets' directories are created."));
        // A second call shows no new dialog, so the folders are created and reported only once.
        FileUtils.createAssetFolders();
        assertEquals(1, ShadowAlertDialog.getShownDialogs().size());
    }

    @Test
    public void textUtilsMapsAndReads() throws Exception {
        // An empty key or a null value gives null rather than a map.
        assertNull(TextUtils.singleEntryMap("", "value"));
        assertNull(TextUtils.singleEntryMap("key", null));
        assertEquals("value", TextUtils.singleEntryMap("key", "value").get("key"));

        String separator = System.getProperty("line.separator");
        File file = write(temp.getRoot(), "text.txt", "one\ntwo");
        // Every line, the last included, ends with the system line separator, so "one\ntwo" reads
        // back with two separators.
        assertEquals("one" + separator + "two" + separator, TextUtils.readFile(file, false).toString());
        File missing = new File(temp.getRoot(), "missing.txt");
        assertNull(TextUtils.readFile(missing, false));
        // With the flag set, a missing file yields the exception text instead of null.
        assertTrue(TextUtils.readFile(missing, true).toString().startsWith("java.io.FileNotFoundException"));
    }

    @Test
    public void enumerablesAndReflection() {
        Enumerable words = Enumerables.fromArray(new Object[]{"apple", "avocado", "banana", "cherry"});
        // filter keeps the source order: only banana and cherry do not start with a.
        assertEquals(Arrays.asList("banana", "cherry"), words.filter(word -> !((String) word).startsWith("a")).toList());
        // distinctBy keeps one word per first letter, giving three (a, b and c), and the kept
        // a-word is apple.
        assertEquals(3, words.distinctBy(word -> ((String) word).charAt(0)).toList().size());
        assertTrue(words.distinctBy(word -> ((String) word).charAt(0)).toList().contains("apple"));
        // map keeps the order: apple 5, avocado 7, banana 6, cherry 6.
        assertEquals(Arrays.asList(5, 7, 6, 6), words.map(word -> ((String) word).length()).toList());
        assertTrue(words.anyMatch(word -> word.equals("banana")));
        // first on an empty source gives null instead of throwing.
        assertNull(Enumerables.from(new ArrayList()).first());

        // getOrCreate builds an instance of an existing class, uses the supplier only when the
        // class is missing, and gives null for Integer.
        Object made = Reflection.getOrCreate("java.util.ArrayList", () -> "factory");
        assertTrue(made instanceof ArrayList);
        assertEquals("factory", Reflection.getOrCreate("com.example.Missing", () -> "factory"));
        assertNull(Reflection.getOrCreate("java.lang.Integer", () -> "factory"));
        assertFalse(Reflection.classExists("com.example.Missing"));
    }

    @Test
    public void imagesAnimationAndEvents() throws Exception {
        // Splitting the splash background with Size(4, 4) yields four drawables.
        List<Drawable> tiles = ImageUtils.splitBitmap(RuntimeEnvironment.getApplication(),
                com.velnolor.dc3.R.drawable.splash_background, new Size(4, 4), null, 0);
        assertEquals(4, tiles.size());

        View view = new View(RuntimeEnvironment.getApplication());
        // fadeView attaches an AlphaAnimation whose duration is the 300 ms passed in.
        ImageUtils.fadeView(view, 300, 0f, 1f);
        assertTrue(view.getAnimation() instanceof AlphaAnimation);
        assertEquals(300, view.getAnimation().getDuration());

        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        List<Drawable> frames = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            frames.add(new ColorDrawable(i));
        }
        // Ten distinct one-colour frames, so the shown drawable identifies the frame index.
        FrameAnimator animator = new FrameAnimator(image, frames, 10, 30);
        // After the first tick the image still has no drawable.
        animator.tick();
        assertNull(image.getDrawable());
        // The 300 ms sleep is far longer than a frame, so the second tick takes the stall path
        // described below and lands on frame 2.
        Thread.sleep(300);
        animator.tick();
        // A stall counts as 100 ms: two 34 ms frames.
        assertSame(frames.get(2), image.getDrawable());

        // Codes 10 to 16 and 20 to 27 map to events; 17 and 19 give null inside the range, and 28
        // is past its end.
        assertEquals(GameEvent.MAIN_MENU_SHOWN, GameEvent.fromCode(10));
        assertEquals(GameEvent.GAME_HINT_REQUEST, GameEvent.fromCode(16));
        assertNull(GameEvent.fromCode(17));
        assertNull(GameEvent.fromCode(19));
        assertEquals(GameEvent.PURCHASE_PAYWALL_SHOWN, GameEvent.fromCode(20));
        assertEquals(GameEvent.ACHIEVEMENT_EARNED, GameEvent.fromCode(27));
        assertNull(GameEvent.fromCode(28));

        // Zero length with the flag off gives no filters, a positive length gives one LengthFilter
        // with that maximum, and the flag alone gives one filter.
        assertEquals(0, InputHelper.createInputFilters(0, false).length);
        InputFilter[] length = InputHelper.createInputFilters(4, false);
        assertEquals(1, length.length);
        assertEquals(4, ((InputFilter.LengthFilter) length[0]).getMax());
        assertEquals(1, InputHelper.createInputFilters(0, true).length);
    }

    /**
     * LifecycleRegistry starts in INITIALIZED, so performRestore is allowed on a fresh owner;
     * create only stores the owner, so field order does not matter here.
     */
    private static class TestOwner implements SavedStateRegistryOwner {
        final LifecycleRegistry lifecycle = new LifecycleRegistry(this);
        final SavedStateRegistryController controller = SavedStateRegistryController.create(this);

        @Override
        public Lifecycle getLifecycle() {
            return lifecycle;
        }

        @Override
        public SavedStateRegistry getSavedStateRegistry() {
            return controller.getSavedStateRegistry();
        }
    }

    @Test
    public void savedStateRestoresAndSavesThroughTheOwnersRegistry() {
        TestOwner first = new TestOwner();
        // A null bundle restores an empty state, and the Recreator is the only observer added.
        first.controller.performRestore(null);
        assertEquals(1, first.lifecycle.getObserverCount());
        Bundle saved = new Bundle();
        first.controller.performSave(saved);
        // The save writes one key, the registry's nested bundle, so the test reaches it as the
        // only key without naming it.
        assertEquals(1, saved.keySet().size());
        // The value is put into the nested bundle inside saved, which the second owner restores
        // from.
        saved.getBundle(saved.keySet().iterator().next()).putString("score", "10");

        TestOwner second = new TestOwner();
        second.controller.performRestore(saved);
        Bundle again = new Bundle();
        second.controller.performSave(again);
        // The value survives because the second registry keeps the restored nested bundle and
        // saves a copy of it.
        assertEquals("10", again.getBundle(again.keySet().iterator().next()).getString("score"));

        TestOwner late = new TestOwner();
        // markState moves past INITIALIZED without dispatching events, so the restore has to throw
        // before adding any observer.
        late.lifecycle.markState(Lifecycle.State.CREATED);
        try {
            late.controller.performRestore(saved);
            fail();
        } catch (IllegalStateException expected) {
            assertEquals(0, late.lifecycle.getObserverCount());
        }
    }
}
