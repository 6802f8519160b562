// Stand-in for Agora RTC SDK io.agora.mediaplayer.IMediaPlayer: only the type is used.
package io.agora.mediaplayer;

public interface IMediaPlayer {}
