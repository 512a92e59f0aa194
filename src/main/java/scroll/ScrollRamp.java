package scroll;

/**
 * 自动滚动的速度曲线
 */
public final class ScrollRamp {
    public long startTime;
    public long stopTime;
    public long deltaTime;
    public float stopValue;
    public float targetVelocity;
    public int rampDownDuration;

    public float valueAt(long time) {
        return 0f;
    }
}
