/*
 * Holds the views of the inflated activity_player layout, each looked up once by id in the
 * constructor, so a missing id or a view of the wrong type fails while inflating rather than on
 * first use. Only inflate builds it, since the constructor is private. Several fields are further
 * names for the same view object, so visibility, text or listeners set through one name show
 * through all of them. Kotlin sets the fields in the order written, which is why every alias comes
 * after the field it copies.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.media3.ui.PlayerView
import com.google.android.material.button.MaterialButton
import com.google.android.material.slider.Slider
import org.valvanix.playerz.R
import org.valvanix.playerz.ui.ControlRow

/**
 * The views of the player layout (activity_player). The controls overlay is also reached as
 * controlsView and controlsPanel, and the control row as progressView.
 */
class PlayerBinding private constructor(@JvmField val root: FrameLayout) {
    /**
     * requireViewById searches root and its descendants and throws IllegalArgumentException
     * instead of returning null when the id is absent; the type argument is not checked there, so
     * a view of another class throws ClassCastException at this assignment.
     */
    @JvmField val playerContainer: FrameLayout = root.requireViewById<FrameLayout>(R.id.playerContainer)
    /**
     * Only looked up here; this class attaches no player to it.
     */
    @JvmField val playerView: PlayerView = root.requireViewById<PlayerView>(R.id.playerView)
    @JvmField val subtitleText: TextView = root.requireViewById<TextView>(R.id.subtitleText)
    @JvmField val bufferingIndicator: ProgressBar = root.requireViewById<ProgressBar>(R.id.bufferingIndicator)
    @JvmField val controlsOverlay: ConstraintLayout = root.requireViewById<ConstraintLayout>(R.id.controlsOverlay)
    /**
     * Typed as plain View, these aliases offer only View members; moving either above
     * controlsOverlay would copy a field not yet set and leave it null despite its non-null type.
     */
    @JvmField val controlsView: View = controlsOverlay
    @JvmField val controlsPanel: View = controlsOverlay
    @JvmField val topBar: LinearLayout = root.requireViewById<LinearLayout>(R.id.topBar)
    @JvmField val backButton: ImageButton = root.requireViewById<ImageButton>(R.id.backButton)
    @JvmField val titleText: TextView = root.requireViewById<TextView>(R.id.titleText)
    @JvmField val sourceLabel: TextView = root.requireViewById<TextView>(R.id.sourceLabel)
    @JvmField val videoInfoText: TextView = root.requireViewById<TextView>(R.id.videoInfoText)
    @JvmField val castButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.castButton)
    @JvmField val pipButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.pipButton)
    @JvmField val rotationLockButton: ImageButton = root.requireViewById<ImageButton>(R.id.rotationLockButton)
    @JvmField val lockButton: ImageButton = root.requireViewById<ImageButton>(R.id.lockButton)
    @JvmField val settingsButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.settingsButton)
    @JvmField val prevButton: ImageButton = root.requireViewById<ImageButton>(R.id.prevButton)
    @JvmField val rewindButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.rewindButton)
    @JvmField val playPauseButton: ImageButton = root.requireViewById<ImageButton>(R.id.playPauseButton)
    @JvmField val forwardButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.forwardButton)
    @JvmField val nextButton: ImageButton = root.requireViewById<ImageButton>(R.id.nextButton)
    @JvmField val osdText: TextView = root.requireViewById<TextView>(R.id.osdText)
    @JvmField val skipButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.skipButton)
    @JvmField val bottomControls: LinearLayout = root.requireViewById<LinearLayout>(R.id.bottomControls)
    @JvmField val markerRow: LinearLayout = root.requireViewById<LinearLayout>(R.id.markerRow)
    /**
     * A framework SeekBar, so its progress is an Int, unlike the Float value of the Material
     * Slider further down.
     */
    @JvmField val seekBar: SeekBar = root.requireViewById<SeekBar>(R.id.seekBar)
    @JvmField val timeRow: LinearLayout = root.requireViewById<LinearLayout>(R.id.timeRow)
    @JvmField val positionText: TextView = root.requireViewById<TextView>(R.id.positionText)
    @JvmField val durationText: TextView = root.requireViewById<TextView>(R.id.durationText)
    /**
     * ControlRow is the app's own view class, so the layout must declare it, or a subclass of it,
     * under this id.
     */
    @JvmField val controls: ControlRow = root.requireViewById<ControlRow>(R.id.controls)
    /**
     * Another name for the same ControlRow object as controls, not a second view.
     */
    @JvmField val progressView: ControlRow = controls
    @JvmField val speedButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.speedButton)
    @JvmField val resizeButton: ImageButton = root.requireViewById<ImageButton>(R.id.resizeButton)
    @JvmField val brightnessButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.brightnessButton)
    @JvmField val audioButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.audioButton)
    @JvmField val subtitlesButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.subtitlesButton)
    @JvmField val qualityButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.qualityButton)
    @JvmField val qualityLabel: TextView = root.requireViewById<TextView>(R.id.qualityLabel)
    @JvmField val sourcesButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.sourcesButton)
    @JvmField val episodesButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.episodesButton)
    @JvmField val gestureIndicator: LinearLayout = root.requireViewById<LinearLayout>(R.id.gestureIndicator)
    @JvmField val gestureIcon: ImageView = root.requireViewById<ImageView>(R.id.gestureIcon)
    @JvmField val gestureProgress: ProgressBar = root.requireViewById<ProgressBar>(R.id.gestureProgress)
    @JvmField val gestureText: TextView = root.requireViewById<TextView>(R.id.gestureText)
    @JvmField val overlayPanel: LinearLayout = root.requireViewById<LinearLayout>(R.id.overlayPanel)
    @JvmField val nextEpisodeCard: CardView = root.requireViewById<CardView>(R.id.nextEpisodeCard)
    @JvmField val nextEpisodeTitle: TextView = root.requireViewById<TextView>(R.id.nextEpisodeTitle)
    @JvmField val nextEpisodeCountdown: TextView = root.requireViewById<TextView>(R.id.nextEpisodeCountdown)
    @JvmField val nextEpisodePlayButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.nextEpisodePlayButton)
    @JvmField val nextEpisodeCancelButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.nextEpisodeCancelButton)
    @JvmField val loadingOverlay: FrameLayout = root.requireViewById<FrameLayout>(R.id.loadingOverlay)
    @JvmField val loadingSpinner: ProgressBar = root.requireViewById<ProgressBar>(R.id.loadingSpinner)
    @JvmField val loadingTitle: TextView = root.requireViewById<TextView>(R.id.loadingTitle)
    @JvmField val statusText: TextView = root.requireViewById<TextView>(R.id.statusText)
    /**
     * With no explicit type argument, the declared field type fixes what requireViewById returns.
     */
    @JvmField val sourceTabs: com.google.android.material.tabs.TabLayout = root.requireViewById(R.id.sourceTabs)
    @JvmField val sourceList: androidx.recyclerview.widget.RecyclerView = root.requireViewById(R.id.sourceList)
    @JvmField val slowLoadingHint: TextView = root.requireViewById<TextView>(R.id.slowLoadingHint)
    @JvmField val subtitleSearchProgress: ProgressBar = root.requireViewById<ProgressBar>(R.id.subtitleSearchProgress)
    @JvmField val loadingBackButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.loadingBackButton)
    @JvmField val loadingServerButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.loadingServerButton)
    @JvmField val retryButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.retryButton)
    @JvmField val lockedOverlay: FrameLayout = root.requireViewById<FrameLayout>(R.id.lockedOverlay)
    @JvmField val unlockButton: MaterialButton = root.requireViewById<MaterialButton>(R.id.unlockButton)
    @JvmField val castOverlay: LinearLayout = root.requireViewById<LinearLayout>(R.id.castOverlay)
    @JvmField val castTitle: TextView = root.requireViewById<TextView>(R.id.castTitle)
    @JvmField val castDeviceName: TextView = root.requireViewById<TextView>(R.id.castDeviceName)
    @JvmField val castStatus: TextView = root.requireViewById<TextView>(R.id.castStatus)
    /**
     * The cast overlay's position control is a Material Slider, so its value is a Float and it
     * takes Slider listeners, not SeekBar ones.
     */
    @JvmField val castOverlaySeekBar: Slider = root.requireViewById<Slider>(R.id.castOverlaySeekBar)
    @JvmField val castOverlayPosition: TextView = root.requireViewById<TextView>(R.id.castOverlayPosition)
    @JvmField val castOverlayDuration: TextView = root.requireViewById<TextView>(R.id.castOverlayDuration)
    @JvmField val castBackButton: ImageButton = root.requireViewById<ImageButton>(R.id.castBackButton)
    @JvmField val castRewindButton: ImageButton = root.requireViewById<ImageButton>(R.id.castRewindButton)
    @JvmField val castPlayPauseButton: ImageButton = root.requireViewById<ImageButton>(R.id.castPlayPauseButton)
    @JvmField val castForwardButton: ImageButton = root.requireViewById<ImageButton>(R.id.castForwardButton)
    @JvmField val castStopButton: ImageButton = root.requireViewById<ImageButton>(R.id.castStopButton)
    @JvmField val castVolumeButton: ImageButton = root.requireViewById<ImageButton>(R.id.castVolumeButton)
    @JvmField val castInfoButton: ImageButton = root.requireViewById<ImageButton>(R.id.castInfoButton)
    @JvmField val castSettingsButton: ImageButton = root.requireViewById<ImageButton>(R.id.castSettingsButton)
    @JvmField val castSubtitleButton: ImageButton = root.requireViewById<ImageButton>(R.id.castSubtitleButton)
    @JvmField val stopButton: ImageButton = root.requireViewById<ImageButton>(R.id.stopButton)
    @JvmField val volumeButton: ImageButton = root.requireViewById<ImageButton>(R.id.volumeButton)
    /**
     * Every lookup above runs even for views a screen never uses, so each id must exist in
     * activity_player or inflating throws.
     */
    @JvmField val seekButton: ImageButton = root.requireViewById<ImageButton>(R.id.seekButton)

    // The cast overlay's views under the other names the cast's files use: one title, device,
    // status, position, duration, slider and play/pause button.
    @JvmField val castTitleText: TextView = castTitle
    @JvmField val deviceText: TextView = castDeviceName
    @JvmField val castStatusText: TextView = castStatus
    /**
     * castStatusText and castStatusLabel are both the one castStatus view, so text set through one
     * replaces text set through the other.
     */
    @JvmField val castStatusLabel: TextView = castStatus
    @JvmField val castPositionText: TextView = castOverlayPosition
    @JvmField val castPosition: TextView = castOverlayPosition
    @JvmField val castDurationText: TextView = castOverlayDuration
    /**
     * castSeekBar and slider both refer to castOverlaySeekBar, a Slider despite the SeekBar in the
     * name.
     */
    @JvmField val castSeekBar: Slider = castOverlaySeekBar
    @JvmField val slider: Slider = castOverlaySeekBar
    @JvmField val castPlayPause: ImageButton = castPlayPauseButton
    /**
     * Typed as ImageView, this name exposes only ImageView members of the same button, which works
     * because ImageButton extends ImageView.
     */
    @JvmField val castPlayPauseIcon: ImageView = castPlayPauseButton
    @JvmField val castPlayButton: ImageButton = castPlayPauseButton

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): PlayerBinding =
            PlayerBinding(inflater.inflate(R.layout.activity_player, null, false) as FrameLayout)
    }
}
