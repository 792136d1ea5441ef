// Stand-in for the testing-analytics SDK's options: holds the switches it is given.
package cn.testin.analysis.data;

/**
 * Each setter only stores its switch and returns the same config, so calls can be chained.
 */
public class TestinDataConfig {
    boolean shake, crash, anr, logCat, userSteps;

    public TestinDataConfig openShake(boolean on) {
        shake = on;
        return this;
    }

    public TestinDataConfig collectCrash(boolean on) {
        crash = on;
        return this;
    }

    public TestinDataConfig collectANR(boolean on) {
        anr = on;
        return this;
    }

    public TestinDataConfig collectLogCat(boolean on) {
        logCat = on;
        return this;
    }

    public TestinDataConfig collectUserSteps(boolean on) {
        userSteps = on;
        return this;
    }
}
