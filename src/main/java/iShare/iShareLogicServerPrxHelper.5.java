package iShare;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceUtil;
import com.qq.taf.proxy.ServantProxy;

import java.util.HashMap;
import java.util.Map;

/**
 * Client proxy for the iShareLogicServer service. Every blocking method follows one layout: the
 * request goes in tag 1, the optional current out value in tag 2, the reply code is read from tag
 * 0 and the out value from tag 2. Every async method sends tag 1 only and reports through an
 * iShareLogicServerPrxCallback.
 */
public final class iShareLogicServerPrxHelper extends ServantProxy implements iShareLogicServerPrx
{

    /**
     * Charset applied to every request and reply stream built by this proxy. It is an instance
     * field, so each proxy object can be given its own value, which must match what the server
     * expects. Changing it after calls have started affects only later calls.
     */
    protected String sServerEncoding = "utf-8";


    @Override
    public void async_pkgUpLoadFailed(iShareLogicServerPrxCallback callback,reqPkgUploadFailed req)
    {
        // Overloads without a context map use __defaultContext(). All encoding work is done in the
        // overload that takes the map.
        async_pkgUpLoadFailed(callback, req,  __defaultContext());
    }


    @Override
    public void async_pkgUpLoadFailed(iShareLogicServerPrxCallback callback,reqPkgUploadFailed req, Map __ctx)
    {
        // Asynchronous variants send only the request in tag 1. Unlike the blocking variant, no
        // out parameter is written, and the reply is handed to the callback instead of a holder.
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // The method name string is the remote operation name and must match the server's spelling
        // exactly. Here it is "pkgUpLoadFailed" with a capital L, while the Java names differ in
        // case across methods.
        taf_invokeAsync(callback, "pkgUpLoadFailed", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    @Override
    public int pkgUploadBegin(reqPkgUploadBegin req, rspInfoHolder ret)
    {
        // Returns the server's int code from reply tag 0. The decoded rspInfo is left in
        // ret.value.
        return pkgUploadBegin(req,  ret,  __defaultContext());
    }

    @Override
    public int pkgUploadBegin(reqPkgUploadBegin req, rspInfoHolder ret, Map __ctx)
    {
        // The initial capacity of 0 lets the buffer grow as fields are written. The bytes actually
        // sent are trimmed by JceUtil.getJceBufArray to the written length.
        JceOutputStream _os = new JceOutputStream(0);
        // String fields are encoded with sServerEncoding. This must be set before the first write,
        // because strings written earlier would use the stream's default.
        _os.setServerEncoding(this.sServerEncoding);
        // The request always goes in tag 1. The server side must decode the same tag number, so
        // renumbering here alone breaks the call.
        _os.write(req, 1);
        // The caller's current holder value is sent as tag 2, mirroring the out parameter's slot
        // in the reply. When ret.value is null the tag is simply left out. The holder itself must
        // not be null, or this line dereferences it.
        if(null != ret.value) _os.write(ret.value, 2);
        // The call blocks until the reply bytes arrive. A fresh empty HashMap is passed for each
        // call, so no status entries carry over between invocations.
        byte[] _returnBytes = taf_invoke("pkgUploadBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        // The input stream must use the same encoding as the output stream. Otherwise string
        // fields could decode differently from how they were written.
        _is.setServerEncoding(this.sServerEncoding);
        // Slot 0 of the reply is read as the int return code and is marked required. Slot 2 is
        // read afterwards, so the reply must carry both tags for this call to fill the holder.
        int _ret = _is.read(0, 0, true);
        // The holder always gets a fresh instance first, so any object the caller left in
        // ret.value is never changed by the reply. A reference to the old value held elsewhere
        // keeps its old contents.
        ret.value = new rspInfo();
        // The fresh instance serves as the type template for decoding tag 2. The cast assumes the
        // reply really encodes an rspInfo there.
        ret.value = (rspInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    @Override
    public void async_pkgUploadBegin(iShareLogicServerPrxCallback callback,reqPkgUploadBegin req)
    {
        async_pkgUploadBegin(callback, req,  __defaultContext());
    }


    @Override
    public void async_pkgUploadBegin(iShareLogicServerPrxCallback callback,reqPkgUploadBegin req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "pkgUploadBegin", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    @Override
    public int poicheckGold(poireqGoldCheck req, rspInfoHolder ret)
    {
        return poicheckGold(req,  ret,  __defaultContext());
    }

    @Override
    public int poicheckGold(poireqGoldCheck req, rspInfoHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poicheckGold", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        // Same reply layout as pkgUploadBegin: the int code at tag 0, then the required rspInfo at
        // tag 2.
        int _ret = _is.read(0, 0, true);
        // The caller's previous ret.value is replaced here, not updated in place.
        ret.value = new rspInfo();
        ret.value = (rspInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poicheckGold(iShareLogicServerPrxCallback callback,poireqGoldCheck req)
    {
        async_poicheckGold(callback, req,  __defaultContext());
    }


    @Override
    public void async_poicheckGold(iShareLogicServerPrxCallback callback,poireqGoldCheck req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poicheckGold", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    @Override
    public int poigetOrderInfoByOrderid(poireqOrderInfo req, poirsqOrderInfoHolder ret)
    {
        return poigetOrderInfoByOrderid(req,  ret,  __defaultContext());
    }

    @Override
    public int poigetOrderInfoByOrderid(poireqOrderInfo req, poirsqOrderInfoHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        // Sent only when the caller pre-filled the holder. A null value leaves tag 2 out of the
        // request.
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poigetOrderInfoByOrderid", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // A new poirsqOrderInfo is created as the decode template, so each call returns a separate
        // object.
        ret.value = new poirsqOrderInfo();
        ret.value = (poirsqOrderInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poigetOrderInfoByOrderid(iShareLogicServerPrxCallback callback,poireqOrderInfo req)
    {
        async_poigetOrderInfoByOrderid(callback, req,  __defaultContext());
    }


    @Override
    public void async_poigetOrderInfoByOrderid(iShareLogicServerPrxCallback callback,poireqOrderInfo req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poigetOrderInfoByOrderid", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    @Override
    public int poigetTaskInfo(poireqTaskInfo req, poirsqTaskInfoHolder ret)
    {
        return poigetTaskInfo(req,  ret,  __defaultContext());
    }

    @Override
    public int poigetTaskInfo(poireqTaskInfo req, poirsqTaskInfoHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poigetTaskInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // A new poirsqTaskInfo replaces whatever the holder held before decoding starts.
        ret.value = new poirsqTaskInfo();
        ret.value = (poirsqTaskInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poigetTaskInfo(iShareLogicServerPrxCallback callback,poireqTaskInfo req)
    {
        async_poigetTaskInfo(callback, req,  __defaultContext());
    }


    @Override
    public void async_poigetTaskInfo(iShareLogicServerPrxCallback callback,poireqTaskInfo req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poigetTaskInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    @Override
    public int poigetUserActivityList(reqUser req, poirsqUserActivityListHolder ret)
    {
        return poigetUserActivityList(req,  ret,  __defaultContext());
    }

    @Override
    public int poigetUserActivityList(reqUser req, poirsqUserActivityListHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poigetUserActivityList", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // The list wrapper is rebuilt on each call. Entries from an earlier call are not merged
        // into it.
        ret.value = new poirsqUserActivityList();
        ret.value = (poirsqUserActivityList)_is.read( ret.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poigetUserActivityList(iShareLogicServerPrxCallback callback,reqUser req)
    {
        async_poigetUserActivityList(callback, req,  __defaultContext());
    }


    @Override
    public void async_poigetUserActivityList(iShareLogicServerPrxCallback callback,reqUser req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poigetUserActivityList", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    @Override
    public int poigetUserActivityReward(poireqUserActivityTid req, rspInfoHolder ret)
    {
        return poigetUserActivityReward(req,  ret,  __defaultContext());
    }

    @Override
    public int poigetUserActivityReward(poireqUserActivityTid req, rspInfoHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poigetUserActivityReward", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        ret.value = new rspInfo();
        ret.value = (rspInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poigetUserActivityReward(iShareLogicServerPrxCallback callback,poireqUserActivityTid req)
    {
        async_poigetUserActivityReward(callback, req,  __defaultContext());
    }


    @Override
    public void async_poigetUserActivityReward(iShareLogicServerPrxCallback callback,poireqUserActivityTid req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poigetUserActivityReward", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    @Override
    public int poigetUserAppealList(poireqOrderAppealRecords req, poirsqOrderAppealRecordsHolder ret)
    {
        return poigetUserAppealList(req,  ret,  __defaultContext());
    }

    @Override
    public int poigetUserAppealList(poireqOrderAppealRecords req, poirsqOrderAppealRecordsHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poigetUserAppealList", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // A fresh poirsqOrderAppealRecords is created per call, so the caller gets no accumulation
        // across calls.
        ret.value = new poirsqOrderAppealRecords();
        ret.value = (poirsqOrderAppealRecords)_is.read( ret.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poigetUserAppealList(iShareLogicServerPrxCallback callback,poireqOrderAppealRecords req)
    {
        async_poigetUserAppealList(callback, req,  __defaultContext());
    }


    @Override
    public void async_poigetUserAppealList(iShareLogicServerPrxCallback callback,poireqOrderAppealRecords req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poigetUserAppealList", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    @Override
    public int poigetUserOrderList(poireqUserOrderList req, poirsqUserOrderListHolder ret)
    {
        return poigetUserOrderList(req,  ret,  __defaultContext());
    }

    @Override
    public int poigetUserOrderList(poireqUserOrderList req, poirsqUserOrderListHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poigetUserOrderList", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // A fresh poirsqUserOrderList replaces the old holder value before decoding.
        ret.value = new poirsqUserOrderList();
        ret.value = (poirsqUserOrderList)_is.read( ret.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poigetUserOrderList(iShareLogicServerPrxCallback callback,poireqUserOrderList req)
    {
        async_poigetUserOrderList(callback, req,  __defaultContext());
    }


    @Override
    public void async_poigetUserOrderList(iShareLogicServerPrxCallback callback,poireqUserOrderList req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poigetUserOrderList", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    @Override
    public int poigetWalletInfo(poiReqUserWallet req, poiRsqUserWalletHolder ret)
    {
        return poigetWalletInfo(req,  ret,  __defaultContext());
    }

    @Override
    public int poigetWalletInfo(poiReqUserWallet req, poiRsqUserWalletHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poigetWalletInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // The wallet result always arrives as a new poiRsqUserWallet.
        ret.value = new poiRsqUserWallet();
        ret.value = (poiRsqUserWallet)_is.read( ret.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poigetWalletInfo(iShareLogicServerPrxCallback callback,poiReqUserWallet req)
    {
        async_poigetWalletInfo(callback, req,  __defaultContext());
    }


    @Override
    public void async_poigetWalletInfo(iShareLogicServerPrxCallback callback,poiReqUserWallet req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poigetWalletInfo", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    @Override
    public int poiorderAppeal(poireqOrderAppeal req, rspInfoHolder ret)
    {
        return poiorderAppeal(req,  ret,  __defaultContext());
    }

    @Override
    public int poiorderAppeal(poireqOrderAppeal req, rspInfoHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poiorderAppeal", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        ret.value = new rspInfo();
        ret.value = (rspInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poiorderAppeal(iShareLogicServerPrxCallback callback,poireqOrderAppeal req)
    {
        async_poiorderAppeal(callback, req,  __defaultContext());
    }


    @Override
    public void async_poiorderAppeal(iShareLogicServerPrxCallback callback,poireqOrderAppeal req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poiorderAppeal", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    /**
     * poiorderDelete shares the poireqOrderInfo request type with poigetOrderInfoByOrderid. Only
     * the operation name string tells the server which action to take.
     */
    @Override
    public int poiorderDelete(poireqOrderInfo req, rspInfoHolder ret)
    {
        return poiorderDelete(req,  ret,  __defaultContext());
    }

    @Override
    public int poiorderDelete(poireqOrderInfo req, rspInfoHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poiorderDelete", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        ret.value = new rspInfo();
        ret.value = (rspInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poiorderDelete(iShareLogicServerPrxCallback callback,poireqOrderInfo req)
    {
        async_poiorderDelete(callback, req,  __defaultContext());
    }


    @Override
    public void async_poiorderDelete(iShareLogicServerPrxCallback callback,poireqOrderInfo req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poiorderDelete", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    @Override
    public int poiorderDeleteBatch(poireqOrderDeleteBatch req, poirspOrderDeleteBatchHolder ret)
    {
        return poiorderDeleteBatch(req,  ret,  __defaultContext());
    }

    @Override
    public int poiorderDeleteBatch(poireqOrderDeleteBatch req, poirspOrderDeleteBatchHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if(null != ret.value) _os.write(ret.value, 2);
        byte[] _returnBytes = taf_invoke("poiorderDeleteBatch", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // The batch result is read into a new poirspOrderDeleteBatch. A reply missing tag 2 is
        // treated as incomplete, since that tag is marked required.
        ret.value = new poirspOrderDeleteBatch();
        ret.value = (poirspOrderDeleteBatch)_is.read( ret.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poiorderDeleteBatch(iShareLogicServerPrxCallback callback,poireqOrderDeleteBatch req)
    {
        async_poiorderDeleteBatch(callback, req,  __defaultContext());
    }


    @Override
    public void async_poiorderDeleteBatch(iShareLogicServerPrxCallback callback,poireqOrderDeleteBatch req, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        taf_invokeAsync(callback, "poiorderDeleteBatch", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
    }

    @Override
    public int poiorderSaveLocal(poireqOrderSave req, rspInfoHolder ret)
    {
        return poiorderSaveLocal(req,  ret,  __defaultContext());
    }

    @Override
    public int poiorderSaveLocal(poireqOrderSave req, rspInfoHolder ret, Map __ctx)
    {
        JceOutputStream _os = new JceOutputStream(0);
        _os.setServerEncoding(this.sServerEncoding);
        _os.write(req, 1);
        if(null != ret.value) _os.write(ret.value, 2);
        // Sent under the operation name "poiorderSaveLocal". Like the other blocking calls, the
        // request is in tag 1 and the optional prior value in tag 2.
        byte[] _returnBytes = taf_invoke("poiorderSaveLocal", JceUtil.getJceBufArray(_os.getByteBuffer()), __ctx,  new HashMap());
        JceInputStream _is = new JceInputStream(_returnBytes);
        _is.setServerEncoding(this.sServerEncoding);
        int _ret = _is.read(0, 0, true);
        // The rspInfo is reset before decoding, so a failed read leaves the holder with an empty
        // fresh instance rather than the caller's old object.
        ret.value = new rspInfo();
        ret.value = (rspInfo)_is.read( ret.value, 2, true);
        return _ret;
    }

    @Override
    public void async_poiorderSaveLocal(iShareLogicServerPrxCallback callback,poireqOrderSave req)
    {
        async_poiorderSaveLocal(callback, req,  __defaultContext());
    }

}
