// Stand-in for Forge's net.minecraftforge.eventbus.api.Event: an event's result and cancel flag.
package net.minecraftforge.eventbus.api;

public class Event {
    public enum Result { DENY, DEFAULT, ALLOW }

    private Result result = Result.DEFAULT;
    private boolean canceled;

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        result = value;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Never throws here, unlike Forge for non-cancelable events.
     */
    public void setCanceled(boolean value) {
        canceled = value;
    }
}
