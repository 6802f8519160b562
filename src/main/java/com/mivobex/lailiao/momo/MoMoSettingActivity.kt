/*
 * Shows a live camera preview on a SurfaceView through its own EGL surface, and can pass each NV21
 * frame through the beauty loader's render module manager before drawing it. Camera calls go
 * through a CameraManager bound to a dedicated handler thread. Inside the preview callback, the
 * first frame lazily builds the EGL context, window surface, OES texture and drawing program.
 * SurfaceHolder callbacks drive the lifecycle: creation opens the camera once permission is
 * granted, and destruction releases it and clears the GL fields so the next session rebuilds them.
 * onDestroy unregisters the beauty modules and releases the render manager.
 */
package com.mivobex.lailiao.momo

import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.opengl.EGLSurface
import android.opengl.Matrix
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.SurfaceHolder
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.galravan.beauty.opengl.Enums
import com.galravan.beauty.opengl.GlUtil
import com.galravan.beauty.opengl.ProgramManager
import com.galravan.camera.CameraImpl
import com.galravan.camera.CameraManager
import com.galravan.camera.ICamera
import com.galravan.camera.callback.OnPreviewDataCallback
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.mivobex.lailiao.R
import com.mivobex.lailiao.databinding.ActivityMomoSettingBinding
import com.mivobex.lailiao.momo.beauty.BeautyLoader
import com.mivobex.lailiao.momo.logic.gl.EGLHelper
import com.mivobex.lailiao.momo.logic.gl.GLUtils

class MoMoSettingActivity: AppCompatActivity() {

    lateinit var mainBinding: ActivityMomoSettingBinding
    /**
     * Passed to checkAndRequestPermission in surfaceCreated and checked again by
     * checkPersmissionResult when the user answers.
     */
    private val cameraRequestCode = 12300
    private lateinit var cameraManager: CameraManager
    private lateinit var cameraHandler: Handler
    /**
     * Fixed buffer size forced on the SurfaceHolder; 720 / 1280 gives the 0.5625 aspect ratio
     * applied to the layout in initCamera.
     */
    private val holderWidth = 720
    private val holderHeight = 1280
    private var isFrontCamera = true
    /**
     * Guards EGLHelper.init so it runs only on the first frame this activity handles; it is never
     * reset, even after the surface is destroyed.
     */
    @Volatile
    private var initEGLContext = false
    /**
     * GL texture name created once the EGL surface is current; the SurfaceTexture is attached to
     * it and it is drawn on the unprocessed path.
     */
    private var textureId = 0
    private var surfaceTexture: SurfaceTexture? = null
    private val mtx = FloatArray(16)
    /**
     * Null means the surface, texture and program must be rebuilt on the next frame; the camera
     * release callback resets it.
     */
    private var eglSurface: EGLSurface? = null
    @Volatile
    private var cameraRelease = false
    private var screenDrawer: ProgramManager? = null
    /**
     * Size reported by surfaceChanged, passed as the on-screen draw size in both draw paths.
     */
    private var width = 0
    private var height = 0
    /**
     * True only after the loader's show callback has placed the panel fragment; root clicks check
     * it before calling hidePanel.
     */
    private var panelReady = false
    //美颜加载方法
    private val beautyLoader: BeautyLoader by lazy {
        BeautyLoader()
    }

    /**
     * The handler thread is started before CameraManager is built on its looper, and the show
     * callback is registered before beautyLoader.start().
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mainBinding = ActivityMomoSettingBinding.inflate(layoutInflater)
        setContentView(mainBinding.root)
        QMUIStatusBarHelper.translucent(this)
        val cameraThread = HandlerThread("camera thread")
        cameraThread.start()
        cameraHandler = Handler(cameraThread.looper)
        cameraManager = CameraManager(cameraHandler, CameraImpl())
        cameraManager.init(this)
        beautyLoader.setContext(this)
        initView()
        beautyLoader.setToShowFragment {
            panelReady = true
            replaceFragment(beautyLoader.getPanelFragment())
        }
        beautyLoader.start()
    }

    override fun onRestart() {
        super.onRestart()
        dLog("onRestart onRestart")
    }

    override fun onStart() {
        super.onStart()
        dLog("onStart onStart")
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // A granted result starts the camera with the same holder that surfaceCreated would have
        // used.
        if (cameraManager.checkPersmissionResult(requestCode, permissions, grantResults)) {
            initCamera(mainBinding.surfaceView.holder)
        }
    }

    private fun initView() {
        initOnClickListener()
        initSurfaceView()
    }

    private fun initSurfaceView() {
        mainBinding.surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            // Only records the size; the preview is not restarted here.
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, w: Int, h: Int) {
                width = w
                height = h
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                // Preview stops first, then the camera is released; the GL cleanup waits for the
                // release callback.
                cameraManager.stopPreview()
                // The texture only exists once the camera has been initialized. It is released
                // after the camera, once no frame can use it any more.
                val texture = surfaceTexture
                cameraManager.release(object :
                    ICamera.ReleaseCallBack {
                    override fun onCameraRelease() {
                        // With these cleared and cameraRelease set, the next initCamera rebuilds
                        // the EGL surface, texture and program on its first frame.
                        screenDrawer = null
                        eglSurface = null
                        cameraRelease = true
                        texture?.release()
                    }
                })
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                holder.setFixedSize(holderWidth, holderHeight)
                // If permission is missing, it is requested here and the camera starts from
                // onRequestPermissionsResult instead.
                if (cameraManager.checkAndRequestPermission(cameraRequestCode)) {
                    initCamera(holder)
                }
            }

        })
    }


    private fun initCamera(holder: SurfaceHolder) {
        mainBinding.surfaceLayout.setAspectRatio((holderWidth * 1.0 / holderHeight.toDouble()))
        // No GL context is current on this thread: the camera texture is made on the drawing
        // thread and attached in place of this placeholder name.
        surfaceTexture = SurfaceTexture(0)
        cameraManager.open(isFrontCamera)
        // A landscape 1280x720 preview is requested; the camera rotation is handled when frames
        // are drawn or rendered.
        cameraManager.setPreviewSize(Size(1280, 720))
        cameraManager.setPreviewFps(30,30)
        // Cleared before preview so frames from the newly opened camera are handled again.
        cameraRelease = false
        cameraManager.preview(surfaceTexture!!, object :
            OnPreviewDataCallback {

            override fun onPreviewData(data: ByteArray) {
                // Frames are dropped until a preview size is known, and again after release has
                // completed.
                if (cameraManager.getPreviewSize() != null && !cameraRelease) {
                    if (!initEGLContext) {
                        EGLHelper.getInstance().init()
                        initEGLContext = true
                    }
                    if (eglSurface == null) {
                        eglSurface = EGLHelper.getInstance().genEglSurface(holder)!!
                        EGLHelper.getInstance().makeCurrent(eglSurface)
                        // A SurfaceTexture must be detached before attachToGLContext can bind it
                        // to the texture name created in this context.
                        surfaceTexture!!.detachFromGLContext()
                        textureId = GLUtils.generateTexture()
                        surfaceTexture!!.attachToGLContext(textureId)
                        screenDrawer = ProgramManager()
                    }
                    // -1 means no processed output; any value of 0 or more returned by renderFrame
                    // is drawn as a 2D texture. Rendering runs only when the loader flag is set
                    // and a manager exists.
                    var outFboID = -1
                    val renderModuleManager =
                        beautyLoader.getRenderModuleManager()
                    val isRender = beautyLoader.getRender()
                    if(isRender && renderModuleManager != null){
                        // The raw NV21 bytes go in with the preview width and height, the camera
                        // rotation and the facing flag.
                        outFboID = renderModuleManager.renderFrame(
                            data,
                            cameraManager.getPreviewSize()!!.width,
                            cameraManager.getPreviewSize()!!.height,
                            ImageFormat.NV21,
                            cameraManager.getCameraRotation(),
                            isFrontCamera,
                            false
                        )
                    }
                    surfaceTexture!!.getTransformMatrix(mtx) // 把SurfaceTexture中的数据转换一下，成为可以用于opengl使用

                    val m = FloatArray(16)
                    Matrix.setIdentityM(m, 0) //将此矩阵设为单位矩阵

                    // The processed texture is drawn with the identity matrix, with no rotation or
                    // flip applied here.
                    if(outFboID >= 0){
                        screenDrawer?.let {
                            val program = it.getProgram(Enums.TextureFormat.Texture2D)
                            program?.drawFrameOnScreen(outFboID,width, height,m)
                        }
                    }else{
                        //未开启滤镜，使用原始画面渲染
                        GlUtil.rotate(m, -cameraManager.getCameraRotation().toFloat())
                        GlUtil.flip(m,isFrontCamera,false)
                        // Latches the newest camera frame into the OES texture before it is drawn.
                        surfaceTexture!!.updateTexImage()
                        screenDrawer?.let {
                            val program = it.getProgram(Enums.TextureFormat.TextureOES)
                            program?.drawFrameOnScreen(textureId,width, height,m)
                        }
                    }

                    // Presents the frame; the cover image is hidden after the first drawn frame,
                    // and the UI thread post happens only while it is still visible.
                    EGLHelper.getInstance().swapBuffers(eglSurface)
                    if (mainBinding.ivCover.visibility != View.GONE) {
                        runOnUiThread { mainBinding.ivCover.visibility = View.GONE }
                    }
                }
            }

        })
    }

    private fun initOnClickListener() {
        mainBinding.root.setOnClickListener {
            if(panelReady){
                beautyLoader.getPanelFragment().hidePanel()
            }
        }
        //切换摄像头
        mainBinding.cameraSwitch.setOnClickListener {
            // The button stays disabled until the switch's release callback, so a second switch
            // cannot start before the first finishes.
            mainBinding.cameraSwitch.isClickable = false
            cameraManager.switchCamera(object:ICamera.ReleaseCallBack{
                override fun onCameraRelease() {
                    // The flag flips and the cover reappears on the UI thread; the cover is hidden
                    // again after the next drawn frame.
                    runOnUiThread {
                        mainBinding.ivCover.visibility = View.VISIBLE
                        isFrontCamera = !isFrontCamera
                        mainBinding.cameraSwitch.isClickable = true
                    }
                }
            })
        }
    }

    private fun replaceFragment(fragment: Fragment) {
        // A fragment transaction is not committed once the activity is finishing.
        if (!isFinishing) {
            val beginTransaction = supportFragmentManager.beginTransaction()
            beginTransaction.replace(R.id.beauty_panel_fragment, fragment)
            beginTransaction.commit()
        }
    }

    override fun onStop() {
        dLog("onStop onStop")
        super.onStop()
    }

    override fun onDestroy() {
        dLog("onDestroy onDestroy")
        // Settings are saved before the modules and render manager are released.
        beautyLoader.saveOnSP()
        releaseSDK()
        // Camera work already posted still runs before the camera thread ends.
        cameraHandler.looper.quitSafely()
        super.onDestroy()
    }

    private fun releaseSDK(){
        unRegisterModule()
        releaseRenderManager()
    }

    /**
     * The lookup, makeup and sticker modules are each unregistered only when both the module and
     * the manager are non-null.
     */
    private fun unRegisterModule(){
        beautyLoader.getLookupModule()?.let {
            beautyLoader.getRenderModuleManager()?.unRegisterModule(it)
        }
        beautyLoader.getMakeupModule()?.let {
            beautyLoader.getRenderModuleManager()?.unRegisterModule(it)
        }
        beautyLoader.getStickerModule()?.let {
            beautyLoader.getRenderModuleManager()?.unRegisterModule(it)
        }
    }

    /**
     * Runs after the modules have been unregistered from this same manager.
     */
    private fun releaseRenderManager(){
        beautyLoader.getRenderModuleManager()?.release()
    }

}
