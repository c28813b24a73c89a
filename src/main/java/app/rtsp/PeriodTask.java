package app.rtsp;

public final class PeriodTask implements Runnable {
    public final RtspPeriod period;

    public PeriodTask(RtspPeriod period, int kind) {
        this.period = period;
    }

    @Override
    public void run() {
        // kind 0 (the only kind): finish preparing
        period.maybeFinishPrepare();
    }
}
