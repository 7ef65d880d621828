/*
 * Single shared cache of the three fragments for the region "my task" tabs, plus the module proxy
 * they use. Each getter creates its fragment on first request and hands back the same object until
 * resetFragments drops all three. Lazy creation is not synchronised, so the getters are meant to
 * be called from one thread.
 */
package com.tencent.easyearn.district;

import com.tencent.easyearn.district.ui.mytask.accept.BlockAcceptTaskFragment;
import com.tencent.easyearn.district.ui.mytask.hasupload.BlockHasUploadFragment;
import com.tencent.easyearn.district.ui.mytask.waitUpload.BlockWaitUploadTaskFragment;
import com.tencent.easyearn.module.ImoduleProxy;

public class MyTaskFragManager {

    /**
     * Set once by the first non-null setModuleProxy call and never cleared, not even by
     * resetFragments.
     */
    private ImoduleProxy moduleProxy;

    private BlockAcceptTaskFragment acceptTaskFragment;

    private BlockWaitUploadTaskFragment waitUploadTaskFragment;

    private BlockHasUploadFragment hasUploadFragment;

    public ImoduleProxy getModuleProxy() {
        return moduleProxy;
    }

    public BlockAcceptTaskFragment getAcceptTaskFragment() {
        if (acceptTaskFragment == null) {
            acceptTaskFragment = new BlockAcceptTaskFragment();
        }
        return acceptTaskFragment;
    }

    public BlockWaitUploadTaskFragment getWaitUploadTaskFragment() {
        if (waitUploadTaskFragment == null) {
            waitUploadTaskFragment = new BlockWaitUploadTaskFragment();
        }
        return waitUploadTaskFragment;
    }

    public BlockHasUploadFragment getHasUploadFragment() {
        if (hasUploadFragment == null) {
            hasUploadFragment = new BlockHasUploadFragment();
        }
        return hasUploadFragment;
    }

    /**
     * Only clears the references, so later getter calls build new fragments while old ones stay
     * valid wherever they are still held.
     */
    public void resetFragments() {
        acceptTaskFragment = null;
        waitUploadTaskFragment = null;
        hasUploadFragment = null;
    }

    /**
     * First caller wins: once a proxy is stored, later calls are ignored.
     */
    public void setModuleProxy(ImoduleProxy moduleProxy) {
        if (this.moduleProxy == null) {
            this.moduleProxy = moduleProxy;
        }
    }

    public static MyTaskFragManager getInstance() {
        return Holder.instance;
    }

    private MyTaskFragManager(){}

    /**
     * The JVM builds the instance when this class is first used, on the first getInstance call.
     */
    static class Holder {
        static MyTaskFragManager instance = new MyTaskFragManager();
    }
}
