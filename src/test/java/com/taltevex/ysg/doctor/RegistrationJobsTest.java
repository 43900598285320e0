/*
 * Drives the doctor's registration flow end to end under Robolectric. A department search and a
 * doctor pick lead through the payment screens to the registration form, where photos are picked
 * from the album through the permission and mode dialogs and then uploaded. The tests check what
 * the backend stores, that a form without a description is refused, that an unreachable storage
 * leaves the form usable with nothing stored, and that a photo opens full screen and is saved on
 * long press. A last test pages through two photos a nurse adds in the end-of-care dialog, and
 * every photo is a small PNG written to the app cache by png.
 */
package com.taltevex.ysg.doctor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.taltevex.ysg.doctor.ui.AddRegistrationActivity;
import com.taltevex.ysg.doctor.ui.BigImageActivity;
import com.taltevex.ysg.doctor.ui.DepartmentListActivity;
import com.taltevex.ysg.doctor.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import standin.GroupApi;
import standin.State;

/** Department, doctor, payment and the registration with photos; the image viewers. */
public class RegistrationJobsTest extends GroupScreensTest {

    /**
     * Casts the view to TextView, so passing the id of any other kind of view fails with a
     * ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** DepartmentListActivity (no route leads there) to the registration form for 刘洋 (外科). */
    private Activity registrationForm() {
        doctor();
        Activity departments = start(new Intent(RuntimeEnvironment.getApplication(), DepartmentListActivity.class));
        RecyclerView grid = departments.findViewById(R.id.department_recyclerView);
        // Waits for all three departments to be rendered before searching, so the filter runs over
        // loaded data rather than an empty list.
        waitForRow(grid, "内科\n外科\n眼科\n");
        search((EditText) departments.findViewById(R.id.edt_search), "外");
        // Filtering by the one character leaves a single department, and waiting for a count of
        // exactly 1 ensures the tap at position 0 hits the filtered row.
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        tapRow(grid, 0);
        RecyclerView doctors = departments.findViewById(R.id.doctor_recyclerView);
        // The row's texts are joined with newlines and must match in full. The price shown here is
        // checked again on the payment screen.
        waitForRow(doctors, "刘洋\n副主任医师\n外科\n擅长:普外科手术,术后康复\n5\n40.00\n");
        tapRow(doctors, 0);

        Activity pay = next(departments);
        assertEquals("刘洋", text(pay, R.id.tv_name));
        assertEquals("外科  副主任医师", text(pay, R.id.tv_info));
        assertEquals("40.00", text(pay, R.id.tv_price));
        // The first confirm pays, and the confirm on the next screen opens the registration form
        // that this helper returns.
        click(pay, R.id.btn_confirm);
        Activity paid = next(pay);
        click(paid, R.id.btn_confirm);
        return next(paid);
    }

    /** Picks the file as the user does: the add cell, the permission explanation, the album. */
    private void pickPhoto(Activity form, File file) {
        RecyclerView photos = form.findViewById(R.id.recyclerView);
        // The add cell sits after the photos, so its position equals the photo count: 0 on a fresh
        // form, 1 after one photo.
        int addCell = photos.getAdapter().getItemCount() - 1;
        rows(photos).findViewHolderForAdapterPosition(addCell).itemView.findViewById(R.id.image).performClick();
        idle();
        DialogFragment explain = dialog((FragmentActivity) form, "applyPermissionDialog");
        // Granted while the explanation dialog is already up and before its confirm is tapped, so
        // the following step finds camera and storage access allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        view(explain, R.id.tv_confirm).performClick();
        idle();
        view(dialog((FragmentActivity) form, "SelectPicModeDialog"), R.id.btn_album).performClick();
        idle();
        // Choosing the album starts an ACTION_PICK activity for result; answering it with a file
        // Uri plays the user's choice back into the form.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    /** Adds a photo and waits until it is uploaded and shown. */
    private File addPhoto(Activity form) throws Exception {
        RecyclerView photos = form.findViewById(R.id.recyclerView);
        int before = photos.getAdapter().getItemCount();
        // Naming the file by the count before the pick gives each photo on a form its own file,
        // for example eye-1 for the first, since the add cell alone counts 1.
        File png = png("eye-" + before);
        pickPhoto(form, png);
        // The count grows only once the photo is added to the list, so this wait also covers the
        // upload that precedes it.
        waitFor(() -> photos.getAdapter().getItemCount() == before + 1);
        return png;
    }

    @Test
    public void registrationChoosesADoctorPaysAndSendsTheStateWithAPhoto() throws Exception {
        Activity form = registrationForm();
        File photo = addPhoto(form);
        type(form, R.id.edt_state, "右下腹疼痛两天");
        click(form, R.id.btn_confirm);
        // The form finishes only after the registration has been sent, so the backend can be read
        // right after this wait.
        waitFor(form::isFinishing);

        GroupApi.Registration saved = backend.groups().registrations.get(0);
        assertEquals("10001", saved.patientId);
        assertEquals("20005", saved.receiverDocId);
        assertEquals("右下腹疼痛两天", saved.oneselfState);
        assertEquals(1, saved.resourceIds.size());
        State state = backend.state();
        // Reads the resource list and stored objects while holding the state's monitor, so an
        // update that also synchronizes on it cannot interleave.
        synchronized (state) {
            State.Resource r = state.resources.get(0);
            assertEquals(saved.resourceIds.get(0), r.resourceId);
            assertEquals("15", r.type);
            // Objects are keyed by "1/" plus the resource's object name, and the stored bytes must
            // equal the picked file exactly.
            assertArrayEquals(Files.readAllBytes(photo.toPath()), state.objects.get("1/" + r.objectName).bytes);
        }
    }

    @Test
    public void registrationWithoutADescriptionIsRefused() throws Exception {
        Activity form = registrationForm();
        // Refusal must come from the empty description, shown as a toast, with no request reaching
        // the backend.
        sync();
        click(form, R.id.btn_confirm);
        assertEquals("请填写病情描述", toast());
        assertFalse(form.isFinishing());
        assertTrue(backend.groups().registrations.isEmpty());
    }

    @Test
    public void photoUploadThatCannotReachTheStorageReleasesTheScreen() throws Exception {
        Activity form = registrationForm();
        int closed;
        // Binding port 0 yields a free port, and closing the socket at once leaves nothing
        // listening, so connections to it are refused.
        try (ServerSocket s = new ServerSocket(0)) {
            closed = s.getLocalPort();
        }
        ProxySelector original = ProxySelector.getDefault();
        // Only the upload is sent through the dead proxy; the app's other calls still reach the
        // backend directly.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                // The PUT is the only enqueued call: it runs on OkHttp's "OkHttp <url>" threads,
                // the app's API calls on Rx io threads.
                return Thread.currentThread().getName().startsWith("OkHttp ")
                        ? Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closed)))
                        : Collections.singletonList(Proxy.NO_PROXY);
            }

            // Left empty because the failure already surfaces through the failed call itself.
            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException e) {
            }
        });
        try {
            pickPhoto(form, png("unsent"));
            AddRegistrationActivity registration = (AddRegistrationActivity) form;
            // The progress dialog must be up right after the pick and must close once the upload
            // fails, releasing the screen.
            assertTrue(registration.dialog.isShowing());
            waitFor(() -> !registration.dialog.isShowing());
        } finally {
            // Restored in finally so later tests in the same JVM use the normal proxy selection
            // even if an assertion fails.
            ProxySelector.setDefault(original);
        }
        // A count of 1 means only the add cell remains, so the failed photo was not added.
        assertEquals(1, ((RecyclerView) form.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        synchronized (backend.state()) {
            assertTrue(backend.state().objects.isEmpty());
        }
    }

    /**
     * MediaStore's insertImage(path) decodes the file with ImageDecoder, which Robolectric's
     * legacy graphics cannot do; this decodes it with BitmapFactory and inserts the bitmap.
     */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowImagesMedia {
        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description)
                throws FileNotFoundException {
            // BitmapFactory returns null for a file it cannot decode; throwing
            // FileNotFoundException then fits the declared checked exception.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            if (bitmap == null) {
                throw new FileNotFoundException(imagePath);
            }
            // Only the String path overload is shadowed, so this call to the Bitmap overload runs
            // the framework code instead of recursing.
            return MediaStore.Images.Media.insertImage(cr, bitmap, name, description);
        }
    }

    @Test
    @Config(shadows = ShadowImagesMedia.class)
    public void photoOpensFullScreenAndIsSavedOnLongPress() throws Exception {
        Activity form = registrationForm();
        File photo = addPhoto(form);
        RecyclerView photos = form.findViewById(R.id.recyclerView);
        // Position 0 is the single photo, since the add cell follows it at position 1.
        rows(photos).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.image).performClick();
        idle();
        Intent opened = shadowOf(form).getNextStartedActivity();
        assertEquals(BigImageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(photo.getPath(), opened.getStringExtra("url"));
        // The viewer gets the local file path under "url" and a type of 1.
        assertEquals(1, opened.getIntExtra("type", 0));

        BigImageActivity big = (BigImageActivity) start(opened);
        // Waits for the viewer's loading dialog to close so the long press acts on the loaded
        // image.
        waitFor(() -> !big.dialog.isShowing());
        big.scaleview.performLongClick();
        idle();
        assertEquals("保存成功", toast());
        // The save goes to the external storage root under a HomePic_ prefix; exactly one
        // non-empty file must appear.
        File[] saved = android.os.Environment.getExternalStorageDirectory().listFiles((d, n) -> n.startsWith("HomePic_"));
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void pictureViewerPagesThroughTheNursesPhotos() throws Exception {
        Activity main = signIn("nurse01", "Nurse#2024");
        ((MainActivity) main).getSupportFragmentManager().findFragmentById(R.id.layFrame)
                .getView().findViewById(R.id.ll_accept).performClick();
        idle();
        Activity accepted = next(main);
        RecyclerView cards = accepted.findViewById(R.id.recyclerView);
        View started = null;
        // Scans the visible cards for the one whose texts contain the wanted patient name.
        for (int i = 0; i < rows(cards).getChildCount(); i++) {
            if (texts(cards.getChildAt(i)).contains("钱丽")) started = cards.getChildAt(i);
        }
        started.findViewById(R.id.tv_sure).performClick();
        idle();
        DialogFragment end = dialog((FragmentActivity) accepted, "EndNurseDialog");
        RecyclerView photos = end.getView().findViewById(R.id.rv_nurse);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Position 0 opens the picker. After the two photos arrive, position 2 is the second of
        // them, which is why the viewer then reports page 2 of 2.
        rows(photos).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_image).performClick();
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(accepted).getNextStartedActivityForResult();
        Intent picked = new Intent();
        // A multi-select result arrives as ClipData: the first item is passed to the constructor
        // and the second is added to it.
        picked.setClipData(new ClipData("photos", new String[]{"image/png"}, new ClipData.Item(Uri.fromFile(png("first")))));
        picked.getClipData().addItem(new ClipData.Item(Uri.fromFile(png("second"))));
        shadowOf(accepted).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        idle();

        rows(photos).findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.iv_image).performClick();
        idle();
        // The viewer is a child fragment of the end dialog, so it is looked up in that dialog's
        // child manager under its tag.
        DialogFragment viewer = (DialogFragment) end.getChildFragmentManager().findFragmentByTag("PictureViweerDialog");
        TextView page = (TextView) view(viewer, R.id.tv_current_page);
        assertEquals("2", page.getText().toString());
        assertEquals("2", ((TextView) view(viewer, R.id.tv_total_page)).getText().toString());
        // Paging clamps at both ends: next on page 2 stays 2, and previous on page 1 stays 1.
        view(viewer, R.id.btn_next).performClick();
        assertEquals("2", page.getText().toString());
        view(viewer, R.id.btn_pre).performClick();
        assertEquals("1", page.getText().toString());
        view(viewer, R.id.btn_pre).performClick();
        assertEquals("1", page.getText().toString());
        view(viewer, R.id.btn_next).performClick();
        assertEquals("2", page.getText().toString());
    }

    private static File png(String name) throws Exception {
        File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        // A 24 by 16 RGB image with one pixel set gives a small, decodable PNG whose bytes the
        // upload test can compare.
        BufferedImage image = new BufferedImage(24, 16, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 4, 0xff3366);
        ImageIO.write(image, "png", png);
        return png;
    }
}
