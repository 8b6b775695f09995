/*
 * Stand-in for the player core libraries liblbffmpeg.so, liblbsdl.so and liblbplayer.so (built
 * from this file under each name). The IJK player stand-in (stubs/java, IjkMediaPlayer) plays in
 * Java, so these libraries only have to load where SinkUtils.loadNativeLibs looks for them.
 */
