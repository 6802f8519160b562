// Stand-in for the Agora "capture" module's VideoChannel: only its ChannelContext type is used.
package io.agora.capture.framework.modules.channels;

public class VideoChannel {
    public static class ChannelContext {}
}
