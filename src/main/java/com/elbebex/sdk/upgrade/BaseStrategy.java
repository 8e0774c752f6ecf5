package com.elbebex.sdk.upgrade;

/**
 * One step of the upgrade (dispatch, alert, download, install). When a step is done, runNext creates the
 * step that follows it and executes that.
 */
public abstract class BaseStrategy
{
    int strategyType;
    String checkPoint;
    /**
     * The next step, set by createNext. It is null when there is none.
     */
    BaseStrategy delegate;

    BaseStrategy(final int strategyType, final String checkPoint) {
        this.strategyType = strategyType;
        this.checkPoint = checkPoint;
    }

    public abstract void execute();

    public abstract void createNext();

    /**
     * If createNext leaves delegate null, the chain ends with this step.
     */
    void runNext() {
        this.createNext();
        if (this.delegate != null) {
            this.delegate.execute();
        }
    }
}
