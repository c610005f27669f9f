package sg.bigo.opensdk.rtm;

/**
 * Stand-in for the Bigo audio/video engine (not served, not rebuilt): the test server settings the engine's create call takes; it holds nothing.
 */
public class TestEnv {
}
