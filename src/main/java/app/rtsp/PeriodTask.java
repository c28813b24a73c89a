package app.rtsp;

public final class PeriodTask implements Runnable {
    public final RtspPeriod period;
    public final int kind;

    public PeriodTask(RtspPeriod period, int kind) {
        this.period = period;
        this.kind = kind;
    }

    @Override
    public void run() {
        // kind 0 (the only kind): finish preparing
        period.maybeFinishPrepare();
    }
}
