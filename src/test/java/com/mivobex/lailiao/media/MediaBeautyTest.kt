/*
 * Drives the two beauty screens under Robolectric, reaching the beauty SDK objects and the camera
 * manager through the screens' own fields. One test checks how stored levels map to seek bar
 * positions and to values applied on the beauty module, and that leaving the screen detaches the
 * module. The other checks that the camera opens only after the permission result, that switching
 * blocks the button until done, and that the panel's levels are saved on close. Camera work runs
 * on its own thread, so waitFor both advances the main looper's clock and lets real time pass.
 */
package com.mivobex.lailiao.media

import android.Manifest
import android.content.pm.PackageManager
import android.os.Handler
import android.os.Looper
import android.util.Size
import android.view.View
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.caldalor.library.utils.SPUtils
import com.galravan.beauty.CosmosBeautySDK
import com.galravan.beauty.module.beauty.SimpleBeautyType
import com.galravan.camera.CameraManager
import com.mivobex.lailiao.R
import com.mivobex.lailiao.module.video.BeautySettingsMoMoActivity
import com.mivobex.lailiao.momo.MoMoSettingActivity
import com.mivobex.lailiao.momo.fragment.PanelFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MediaBeautyTest {

    /**
     * Up to 200 rounds: each runs main-looper tasks due within the next 20 ms, checks the
     * condition, then sleeps 10 ms of real time for background threads; after the last round it
     * fails with the name given.
     */
    private fun waitFor(what: String, cond: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            if (cond()) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out waiting for $what")
    }

    @Test
    fun beautySettingsRestoreAndSaveTheLevels() {
        // Stored level 5 for "mopi" shows as progress 55 and is applied to the module as 5.
        SPUtils.put("mopi", 5)
        val ctl = Robolectric.buildActivity(BeautySettingsMoMoActivity::class.java).setup()
        val a = ctl.get()
        val bars = listOf(R.id.pb_meibai, R.id.pb_mopi, R.id.pb_hongrui, R.id.pb_shoulian, R.id.pb_dayan).map { a.findViewById<SeekBar>(it) }
        // The first three bars fit progress = level × 100 / 9 rounded down (3 → 33, 5 → 55, 2 →
        // 22), while thin face and big eye show their value as it is.
        assertEquals(listOf(33, 55, 22, 30, 50), bars.map { it.progress })
        val module = a.beautyModule as CosmosBeautySDK.BeautyModule
        assertEquals(mapOf(SimpleBeautyType.SKIN_WHITENING to 3f, SimpleBeautyType.SKIN_SMOOTH to 5f, SimpleBeautyType.RUDDY to 2f,
            SimpleBeautyType.THIN_FACE to 30f, SimpleBeautyType.BIG_EYE to 50f), module.values)

        // 0..9 levels: progress 50 applies 4.5 and saves 4; thin face and big eye keep the progress
        bars[0].progress = 50
        bars[4].progress = 80
        // No idle is needed: setting progress in code applies the value and saves it at once
        // through the change listener.
        assertEquals(4.5f to 80f, module.values[SimpleBeautyType.SKIN_WHITENING] to module.values[SimpleBeautyType.BIG_EYE])
        assertEquals(4 to 80, SPUtils.getInt("meibai", 0) to SPUtils.getInt("dayan", 0))

        // The beauty module is the manager's only render module until destroy removes it and drops
        // its filter.
        val manager = a.renderModuleManager as CosmosBeautySDK.RenderModuleManager
        assertEquals(listOf(module), manager.modules)
        // The back item only finishes the screen; the module is detached later, in destroy.
        a.findViewById<View>(R.id.qmui_topbar_item_left_back).performClick()
        assertTrue(a.isFinishing)
        ctl.pause().stop().destroy()
        assertTrue(manager.modules.isEmpty())
        assertNull(module.lightningEngineFilter)
    }

    @Test
    fun moMoScreenOpensTheCameraOnlyWithPermissionAndSavesThePanel() {
        val ctl = Robolectric.buildActivity(MoMoSettingActivity::class.java).setup()
        val a = ctl.get()
        // Both fields are private; the camera manager reports the open preview, and the handler's
        // looper thread is the camera thread awaited at the end.
        val camera = MoMoSettingActivity::class.java.getDeclaredField("cameraManager").also { it.isAccessible = true }.get(a) as CameraManager
        val cameraThread = (MoMoSettingActivity::class.java.getDeclaredField("cameraHandler").also { it.isAccessible = true }.get(a) as Handler).looper.thread

        // No camera before the permission is granted
        val surface = a.mainBinding.surfaceView
        // Fires surface creation by hand; without the permission this only asks for it, with
        // request code 12300, and leaves the preview size null.
        shadowOf(surface).fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(surface.holder) }
        assertEquals(12300, shadowOf(a).lastRequestedPermission.requestCode)
        assertNull(camera.getPreviewSize())
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Granting in the shadow and then delivering the result makes the screen open the camera
        // off the main thread, hence the wait.
        a.onRequestPermissionsResult(12300, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor("the open camera") { camera.getPreviewSize() == Size(1280, 720) }
        assertEquals(270, camera.getCameraRotation())

        // Switching waits for the old camera's release
        a.mainBinding.cameraSwitch.performClick()
        // While switching, the button is not clickable; once it is again, the rotation reads 90
        // instead of 270 and the cover is shown.
        assertFalse(a.mainBinding.cameraSwitch.isClickable)
        waitFor("the switch") { a.mainBinding.cameraSwitch.isClickable }
        assertEquals(90 to View.VISIBLE, camera.getCameraRotation() to a.mainBinding.ivCover.visibility)

        // The panel shows once loaded; a tap on the screen hides it
        val panelFragment = a.supportFragmentManager.findFragmentById(R.id.beauty_panel_fragment) as PanelFragment
        val root = panelFragment.requireView()
        root.findViewById<View>(R.id.beauty).performClick()
        val panel = root.findViewById<View>(R.id.panel)
        assertEquals(View.VISIBLE, panel.visibility)
        // The list items load through the main looper, so it is idled before a row is looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val items = root.findViewById<RecyclerView>(R.id.data_recycler_view)
        // The fifth item opens the seek bar at 0..100 with progress 50; the 70 set here is what
        // closing stores under "dayan".
        items.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val seekBar = root.findViewById<SeekBar>(R.id.beauty_seekbar)
        assertEquals(100 to 50, seekBar.max to seekBar.progress)
        seekBar.progress = 70
        a.mainBinding.root.performClick()
        assertEquals(View.GONE, panel.visibility)

        // Closing saves the levels set on the panel and ends the camera thread
        ctl.pause().stop().destroy()
        assertEquals(70, SPUtils.getInt("dayan", 0))
        // Destroy ends the camera thread, but not at once, so its end is awaited.
        waitFor("the camera thread's end") { !cameraThread.isAlive }
    }
}
