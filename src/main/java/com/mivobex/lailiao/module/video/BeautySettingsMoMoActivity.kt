/*
 * Shows a live camera preview through a beauty filter and lets the user tune five filter levels
 * with sliders, saving each level to shared preferences. initData starts a camera thread, builds
 * the camera manager, render module manager and beauty module, applies the saved levels, and then
 * installs a surface callback. surfaceCreated opens the camera, and each preview frame is rendered
 * in the preview callback, where the EGL context, window surface and camera texture are made
 * lazily on the first frame. The sliders and the frame callback share beautyModule, so a level
 * change shows on the next frame. surfaceDestroyed stops the preview and releases the camera, and
 * onDestroy releases the render module manager and ends the camera thread.
 */
package com.mivobex.lailiao.module.video

import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.opengl.EGLSurface
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.util.Size
import android.view.SurfaceHolder
import android.widget.SeekBar
import com.galravan.beauty.CosmosBeautySDK
import com.galravan.beauty.module.IMMRenderModuleManager
import com.galravan.beauty.module.beauty.IBeautyModule
import com.galravan.beauty.module.beauty.SimpleBeautyType
import com.galravan.beauty.opengl.Enums
import com.galravan.beauty.opengl.GlUtil
import com.galravan.beauty.opengl.ProgramManager
import com.galravan.camera.CameraImpl
import com.galravan.camera.CameraManager
import com.galravan.camera.ICamera
import com.galravan.camera.callback.OnPreviewDataCallback
import com.caldalor.library.utils.SPUtils
import com.hcsd.eight.base.BaseActivity
import com.mivobex.lailiao.R
import com.mivobex.lailiao.momo.logic.gl.EGLHelper
import com.mivobex.lailiao.momo.logic.gl.GLUtils
import kotlinx.android.synthetic.main.activity_beauty_settings_momo.*

class BeautySettingsMoMoActivity : BaseActivity() {

    // 陌陌相关
    private lateinit var cameraHandler: Handler
    private lateinit var cameraManager: CameraManager
    var renderModuleManager: IMMRenderModuleManager? = null
    var beautyModule: IBeautyModule? = null
    private lateinit var surfaceTexture: SurfaceTexture
    // GL texture name made on the first frame of each surface and attached to surfaceTexture; it
    // is drawn only on the fallback path, when no filtered texture comes back.
    private var textureId: Int = 0
    private var mtx = FloatArray(16)
    // Width and height come from surfaceChanged and are used as the draw size; they stay 0 until
    // the first surfaceChanged call.
    private var height = 0
    private var width = 0
    @Volatile
    private var cameraRelease = false
    @Volatile
    private var initEGLContext = false
    // Null means the next frame must build a window surface on its holder and attach a new camera
    // texture; the release callback clears it so that happens again after the surface is
    // recreated.
    private var eglSurface: EGLSurface? = null
    private var screenDrawer: ProgramManager? = null
    // Fixed buffer size in portrait, with an aspect ratio of 720/1280 = 0.5625; it matches the
    // 1280x720 camera preview turned upright.
    private val holderWidth = 720
    private val holderHeight = 1280
    private var isFrontCamera = true

    override fun getLayoutId(): Int {
        return R.layout.activity_beauty_settings_momo
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initView()
        topbar.setTitle("美颜设置")
        topbar.addLeftBackImageButton().setOnClickListener {
            finish()
        }

        // 设置进度
        pb_meibai.progress = (SPUtils.getInt("meibai", 3)/0.09).toInt()
        pb_mopi.progress = (SPUtils.getInt("mopi", 3)/0.09).toInt()
        pb_hongrui.progress = (SPUtils.getInt("hongrui", 2)/0.09).toInt()
        // Thin face and big eye store the slider progress itself, so dividing by 1 maps level 30
        // to progress 30.
        pb_shoulian.progress = (SPUtils.getInt("shoulian", 30)/1).toInt()
        pb_dayan.progress = (SPUtils.getInt("dayan", 50)/1).toInt()

        // Progress maps to level progress*9/100 in [0, 9]. The module gets the float, but the saved Int
        // is truncated: progress 33 applies 2.97 and saves 2.
        pb_meibai.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                beautyModule?.setValue(SimpleBeautyType.SKIN_WHITENING, (0 + progress * (9.0-0) / 100).toFloat())
                SPUtils.put("meibai", (0 + progress * (9.0-0) / 100).toInt())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {


            }

        })

        pb_mopi.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                beautyModule?.setValue(SimpleBeautyType.SKIN_SMOOTH, (0 + progress * (9.0-0) / 100).toFloat())
                SPUtils.put("mopi", (0 + progress * (9.0-0) / 100).toInt())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }

        })


        pb_hongrui.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                beautyModule?.setValue(SimpleBeautyType.RUDDY, (0 + progress * (9.0-0) / 100).toFloat())
                SPUtils.put("hongrui", (0 + progress * (9.0-0) / 100).toInt())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {


            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })


        pb_shoulian.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The scale is 1:1, so the level passed on equals the progress, and the saved Int
                // loses nothing.
                beautyModule?.setValue(SimpleBeautyType.THIN_FACE, (0 + progress * (100.0-0) / 100).toFloat())
                SPUtils.put("shoulian", (0 + progress * (100.0-0) / 100).toInt())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {


            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })

        pb_dayan.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                beautyModule?.setValue(SimpleBeautyType.BIG_EYE, (0 + progress * (100.0-0) / 100).toFloat())
                SPUtils.put("dayan", (0 + progress * (100.0-0) / 100).toInt())
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }

        })
    }

    override fun initData() {
        initMoMoData()
    }

    override fun onDestroy() {
        // The render module manager is released before the camera looper is told to quit.
        releaseMoMoManager()
        // Camera work already posted still runs before the camera thread ends.
        cameraHandler.looper.quitSafely()
        super.onDestroy()
    }

    private fun initMoMoData(){
        val cameraThread: HandlerThread = HandlerThread("camera thread")
        cameraThread.start()
        cameraHandler = Handler(cameraThread.looper)
        cameraManager = CameraManager(cameraHandler, CameraImpl())
        cameraManager.init(this)
        renderModuleManager = CosmosBeautySDK.createRenderModuleManager()
        beautyModule = CosmosBeautySDK.createBeautyModule()
        renderModuleManager?.registerModule(beautyModule!!)

        // 磨皮级别，范围[0, 9]
        beautyModule?.setValue(SimpleBeautyType.SKIN_SMOOTH, SPUtils.getInt("mopi", 3).toFloat())
        // 美白级别，范围[0, 9]
        beautyModule?.setValue(SimpleBeautyType.SKIN_WHITENING, SPUtils.getInt("meibai", 3).toFloat())
        // 红润级别，范围[0, 9]
        beautyModule?.setValue(SimpleBeautyType.RUDDY, SPUtils.getInt("hongrui", 2).toFloat())
        // 大眼级别
        beautyModule?.setValue(SimpleBeautyType.BIG_EYE, SPUtils.getInt("dayan", 50).toFloat())
        // 瘦脸级别
        beautyModule?.setValue(SimpleBeautyType.THIN_FACE, SPUtils.getInt("shoulian", 30).toFloat())

        // The surface callback is added only after the saved levels are set, so the first rendered
        // frame already uses them.
        initSurfaceView()


    }

    private fun initSurfaceView() {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback{
            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                this@BeautySettingsMoMoActivity.width = width
                this@BeautySettingsMoMoActivity.height = height
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {


                // The preview stops first so that no new frames arrive while the camera is being
                // released.
                cameraManager.stopPreview()
                // The texture is released after the camera, once no frame can use it any more.
                val texture = surfaceTexture
                cameraManager.release(object : ICamera.ReleaseCallBack {
                    override fun onCameraRelease() {
                        // Clearing the drawer and the surface makes the next surfaceCreated build
                        // both again for its new holder.
                        screenDrawer = null
                        eglSurface = null

                        // Any frame still delivered after this point returns at once.
                        cameraRelease = true
                        texture.release()
                    }

                })
            }

            override fun surfaceCreated(holder: SurfaceHolder) {
                // The buffer is fixed at 720x1280 whatever size the view is laid out at.
                holder.setFixedSize(holderWidth, holderHeight)
                initCamera(holder)
            }

        })
    }

    private fun initCamera(holder: SurfaceHolder){

        surfaceLayout.setAspectRatio(holderWidth * 1.0 / holderHeight)
        // No GL context is current on this thread: the camera texture is made on the drawing
        // thread and attached in place of this placeholder name.
        surfaceTexture = SurfaceTexture(0)
        cameraManager.open(isFrontCamera)
        cameraManager.setPreviewSize(Size(1280, 720))
        cameraManager.setPreviewFps(30, 30)
        // This is reset for the new session, because a previous surfaceDestroyed left it true.
        cameraRelease = false


        cameraManager.preview(surfaceTexture, object : OnPreviewDataCallback {
            override fun onPreviewData(data: ByteArray) {

                // output texture id
                var outTex = -1
                // This check also guards the !! on getPreviewSize further down.
                if (cameraManager.getPreviewSize() == null || cameraRelease) {
                    return
                }
                if (!initEGLContext) {
                    EGLHelper.getInstance().init()
                    initEGLContext = true
                }

                // The first frame on a surface makes the EGL surface current before any GL call,
                // then moves surfaceTexture from its placeholder name to a newly generated texture
                // in this context.
                if (eglSurface == null) {
                    eglSurface = EGLHelper.getInstance().genEglSurface(holder)!!
                    EGLHelper.getInstance().makeCurrent(eglSurface)
                    surfaceTexture.detachFromGLContext()
                    textureId = GLUtils.generateTexture()
                    surfaceTexture.attachToGLContext(textureId)

                    screenDrawer = ProgramManager()

                }
                // The NV21 bytes are rendered with the preview size, camera rotation and front
                // flag; if the manager is null, outTex stays -1 and the raw camera path is used.
                if (renderModuleManager != null) {
                    outTex = renderModuleManager?.renderFrame(data, cameraManager.getPreviewSize()!!.width, cameraManager.getPreviewSize()!!.height,
                            ImageFormat.NV21, cameraManager.getCameraRotation(), isFrontCamera, false)!!
                }

                surfaceTexture.getTransformMatrix(mtx)

                val mvpMatrix = FloatArray(16)
                android.opengl.Matrix.setIdentityM(mvpMatrix, 0)

                // A non-negative outTex is the filtered 2D texture and is drawn with the identity
                // matrix, since renderFrame was given the rotation and the front flag.
                if (outTex >= 0) {
                    screenDrawer?.let {
                        it.getProgram(Enums.TextureFormat.Texture2D)?.drawFrameOnScreen(outTex, width, height, mvpMatrix)
                    }
                } else {
                    // Fallback path: the raw OES camera image is rotated back by the camera
                    // rotation (for example, 90 gives -90) and mirrored for the front camera.
                    GlUtil.rotate(mvpMatrix, -cameraManager.getCameraRotation().toFloat())
                    GlUtil.flip(mvpMatrix, isFrontCamera, false)
                    // updateTexImage latches the latest camera image into textureId before it is
                    // drawn.
                    surfaceTexture.updateTexImage()
                    screenDrawer?.let {
                        it.getProgram(Enums.TextureFormat.TextureOES)?.drawFrameOnScreen(textureId, width, height, mvpMatrix)
                    }
                }
                // The drawn frame is presented on the window surface made for this holder.
                EGLHelper.getInstance().swapBuffers(eglSurface)
            }
        })
    }

    private fun releaseMoMoManager() {
        // The beauty module is unregistered before its manager is released.
        renderModuleManager?.unRegisterModule(beautyModule!!)
        renderModuleManager?.release()
    }

}
