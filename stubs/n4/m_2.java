// Stand-in for Google Mobile Ads (play-services-ads): OnUserEarnedRewardListener, under the shrunk name the
// app uses. Written for this project, not the vendor's code.
package n4;

public interface m_2 {
    /** onUserEarnedReward */
    void c();
}
