/*
 * Holds the capabilities receiver it is given, and nothing else.
 */
package audio;

public class AudioOutput {
    public final CapabilitiesReceiver capabilitiesReceiver;

    public AudioOutput(CapabilitiesReceiver capabilitiesReceiver) {
        this.capabilitiesReceiver = capabilitiesReceiver;
    }
}
