/*
 * Holds one indoor/outdoor decision as public mutable fields, which the detector fills and hands
 * out as copies.
 */
package app.beacon;

/**
 * 记录一个室内外判定结果，包括判定结果(result)、置信度(conf)、判定源(resultSrc)、时间点(time)，
 * 结果类型在GPS/GNSS类型时，对应概率应由{@link InOutEvent#gnssProb}一并返回，以便明确显示
 * GPS/GNSS概率值
 */
public final class InOutEvent implements Cloneable {

    /**
     * 判定结果; -1: 未知, 0:室内, 1:室外
     */
    public int result;

    /**
     * 判定置信度
     */
    public double conf;

    /**
     * GNSS模型的概率值
     */
    public double gnssProb;

    /**
     * 判定结果来源
     * <ol>
     * <li>speed: 速度判定，判定为室外</li>
     * <li>light: 光强判定，判定为室外</li>
     * <li>wlan: WIFI连接判断，判定为室内</li>
     * <li>vehicle: 车辆行驶判定，判定为室外</li>
     * <li>model: 模型判定，{@link #conf}即为模型评分，0~0.5为室内，0.5~1为室外</li>
     * <li>信号源名称或组合(W&amp;C&amp;A、Wf&amp;C、Wf&amp;Ar、Wf): 根据对应信号源的模型评分判定</li>
     * <li>un: 未知的判定方式(或判定结果异常)，{@link #conf}:-1</li>
     * </ol>
     */
    public String resultSrc;

    /**
     * 判定时间
     */
    public long time;

    /**
     * The defaults mean no decision: result -1, conf -1, gnssProb -1, resultSrc "un" and time 0.
     * getLastResult returns this state for stale results.
     */
    public InOutEvent() {
        result = -1;
        conf = -1;
        gnssProb = -1;
        resultSrc = "un";
        time = 0;
    }

    /**
     * A field-by-field copy, used by getLastResult when cloning fails.
     */
    public InOutEvent(InOutEvent copy) {
        this.result = copy.result;
        this.conf = copy.conf;
        this.gnssProb = copy.gnssProb;
        this.resultSrc = copy.resultSrc;
        this.time = copy.time;
    }

    @Override
    public String toString() {
        return "InOutEvent{" +
                "result=" + result +
                ", conf=" + conf +
                ", gnssProb=" + gnssProb +
                ", resultSrc='" + resultSrc + '\'' +
                ", time=" + time +
                '}';
    }

    /**
     * A shallow clone is enough, because the fields are primitives and an immutable String, so the
     * copy shares nothing mutable.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
