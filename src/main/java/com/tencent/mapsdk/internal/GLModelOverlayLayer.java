/*
 * Keeps 3D model overlays in step with the native map in batches: the base layer collects pending
 * adds, updates and removals, and the overrides here send each batch to the native host. A map
 * from native model id to bounds tracks which models hide buildings. After every batch the full
 * set of those bounds is sent again, so the native side always gets the complete current list
 * rather than a change. Further methods look up a model by native id and post animation, rotation
 * and material-variant commands for it, or query its animation and variant data.
 */
package com.tencent.mapsdk.internal;

import android.util.Pair;

import com.tencent.map.lib.models.CommonParamsModelClass;
import com.tencent.map.lib.models.GLModelInfo;
import com.tencent.tencentmap.mapsdk.maps.TencentMap;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;
import com.tencent.tencentmap.mapsdk.maps.model.LatLngBounds;
import com.tencent.tencentmap.mapsdk.maps.model.VectorOverlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class GLModelOverlayLayer extends BaseOverlayLayer<GLModelOverlay, GLModelOverlayInfo> {
    /**
     * Keyed by native model id; an entry exists only while the model's provider hides buildings
     * and has non-null bounds.
     */
    private HashMap<Long, LatLngBounds> hiddenBuildingBounds;

    public GLModelOverlayLayer(MapNativeHost mapNativeHost) {
        super(mapNativeHost);
        this.hiddenBuildingBounds = new HashMap<>();
    }

    @Override // com.tencent.mapsdk.internal.BaseOverlayLayer
    public final OverlayItem createModel(OverlayModelSource overlayModelSource) {
        // A source that is not a GLModelOverlayInfo fails here with a ClassCastException.
        GLModelOverlayInfo gLModelOverlayInfo = (GLModelOverlayInfo) overlayModelSource;
        return new GLModelOverlay(this, gLModelOverlayInfo);
    }

    @Override // com.tencent.mapsdk.internal.BaseOverlayLayer
    public final OverlayItem getOrCreateModel(OverlayModelSource overlayModelSource) {
        GLModelOverlayInfo gLModelOverlayInfo = (GLModelOverlayInfo) overlayModelSource;
        return getOrCreateOverlay(gLModelOverlayInfo);
    }

    private OverlayItem<GLModelOverlayInfo> createOverlay(GLModelOverlayInfo gLModelOverlayInfo) {
        return new GLModelOverlay(this, gLModelOverlayInfo);
    }

    private synchronized GLModelOverlay getOrCreateOverlay(GLModelOverlayInfo gLModelOverlayInfo) {
        return (GLModelOverlay) super.getOrCreateModel(gLModelOverlayInfo);
    }

    @Override // com.tencent.mapsdk.internal.BaseOverlayLayer
    public final void updateModels() {
        // For each pending add, the native id must be set on the overlay before the bounds entry
        // is stored, because that entry is keyed by the id.
        int size = this.pendingAdds.size();
        for (int i = 0; i < size; i++) {
            int keyAt = this.pendingAdds.keyAt(i);
            GLModelOverlay valueAt = this.pendingAdds.get(keyAt);
            MapNativeHost mapNativeHost = this.nativeHost;
            GLModelInfo gLModelInfo = valueAt.modelInfo;
            valueAt.setId(mapNativeHost.runForResult(new MapNativeHost$84(mapNativeHost, gLModelInfo), 0L).longValue());
            // Reads the provider live rather than the copied buildingHidden field, so a later
            // change on the provider is seen here.
            if (((GLModelOverlayInfo) valueAt.modelInfo).provider.isBuildingHidden() && ((GLModelOverlayInfo) valueAt.modelInfo).provider.getLatLngBounds() != null) {
                this.hiddenBuildingBounds.put(Long.valueOf(valueAt.getId()), ((GLModelOverlayInfo) valueAt.modelInfo).provider.getLatLngBounds());
            }
        }
        // The bounds list is sent once per batch, even when no entry changed.
        syncHiddenBounds();
    }

    @Override // com.tencent.mapsdk.internal.BaseOverlayLayer
    public final void refreshTransforms() {
        // Unlike adds, updates keep the model's existing id and go through post(), so the loop
        // does not wait for a native result.
        int size = this.pendingUpdates.size();
        for (int i = 0; i < size; i++) {
            int keyAt = this.pendingUpdates.keyAt(i);
            GLModelOverlay valueAt = this.pendingUpdates.get(keyAt);
            MapNativeHost mapNativeHost = this.nativeHost;
            long id = valueAt.getId();
            GLModelInfo gLModelInfo = valueAt.modelInfo;
            mapNativeHost.post(new MapNativeHost$85(mapNativeHost, id, gLModelInfo));
            // An entry is added or replaced here, and dropped when a model stops hiding
            // buildings or loses its bounds.
            if (((GLModelOverlayInfo) valueAt.modelInfo).provider.isBuildingHidden() && ((GLModelOverlayInfo) valueAt.modelInfo).provider.getLatLngBounds() != null) {
                this.hiddenBuildingBounds.put(Long.valueOf(valueAt.getId()), ((GLModelOverlayInfo) valueAt.modelInfo).provider.getLatLngBounds());
            } else {
                this.hiddenBuildingBounds.remove(Long.valueOf(valueAt.getId()));
            }
        }
        syncHiddenBounds();
    }

    @Override // com.tencent.mapsdk.internal.BaseOverlayLayer
    public final void removeModels() {
        int size = this.pendingRemovals.size();
        for (int i = 0; i < size; i++) {
            int keyAt = this.pendingRemovals.keyAt(i);
            OverlayItem<GLModelOverlayInfo> overlayItem = this.pendingRemovals.get(keyAt);
            // Dropping the entry as well means the next sync no longer sends this model's bounds.
            this.nativeHost.removeModel(overlayItem.getId());
            this.hiddenBuildingBounds.remove(Long.valueOf(overlayItem.getId()));
        }
        syncHiddenBounds();
    }

    // Passes the bounds of every model that hides buildings to the native map.
    private void syncHiddenBounds() {
        // Rebuilt from scratch on each call, in HashMap order, which is unspecified; an empty map
        // still sends an empty list.
        ArrayList arrayList = new ArrayList();
        for (Long l : this.hiddenBuildingBounds.keySet()) {
            arrayList.add(this.hiddenBuildingBounds.get(l));
        }
        this.nativeHost.setHiddenBuildingBounds(arrayList);
    }

    @Override // com.tencent.mapsdk.internal.BaseOverlayLayer
    public final void setRenderReady() {
        // When the renderer is not ready, no render is requested.
        if (this.nativeHost.isRendererReady()) {
            this.nativeHost.renderer.needsRender = true;
        }
    }

    @Override // com.tencent.mapsdk.internal.BaseOverlayLayer
    public final void releaseModel(OverlayItem overlayItem) {
        ((GLModelOverlay) overlayItem).release();
    }

    @Override // com.tencent.mapsdk.internal.BaseOverlayLayer
    public final void onRelease() {
    }

    @Override // com.tencent.mapsdk.internal.BaseOverlayLayer
    public final boolean hasClickableModel() {
        // Linear scan that returns at the first overlay with clicks enabled; an empty layer gives
        // false.
        for (int i = 0; i < this.overlays.size(); i++) {
            if (this.overlays.valueAt(i).isClickEnabled()) {
                return true;
            }
        }
        return false;
    }

    @Override // com.tencent.mapsdk.internal.BaseOverlayLayer
    public final Pair<VectorOverlay, TencentMap.IClickedObject> findClickedOverlay(LatLng latLng, long j, String str, String str2) {
        Pair<VectorOverlay, TencentMap.IClickedObject> pair = new Pair<>(null, null);
        // Ids of zero or below never match. With no match, the result is a pair of two nulls. On a
        // match, the click callback runs through TaskExecutor while the pair is returned at once.
        if (j > 0) {
            for (int i = 0; i < this.overlays.size(); i++) {
                GLModelOverlay valueAt = this.overlays.valueAt(i);
                if (valueAt.getId() == j) {
                    BaseOverlayLayer.ClickInfo clickInfo = new BaseOverlayLayer.ClickInfo(latLng, str, str2);
                    TaskExecutor.execute(new GLModelOverlay$1(valueAt, clickInfo));
                    return new Pair<>(valueAt, clickInfo);
                }
            }
        }
        return pair;
    }

    public final void setAnimation(long j, int i, float f, boolean z) {
        // A command is posted only if the id belongs to an overlay in this layer, and once per
        // matching overlay; an unknown id posts nothing. The rotation, material-variant and reset
        // methods below follow the same pattern.
        for (int i2 = 0; i2 < this.overlays.size(); i2++) {
            if (this.overlays.valueAt(i2).getId() == j) {
                MapNativeHost mapNativeHost = this.nativeHost;
                mapNativeHost.post(new MapNativeHost$86(mapNativeHost, j, i, f, z));
            }
        }
    }

    public final void clearAnimation(long j) {
        for (int i = 0; i < this.overlays.size(); i++) {
            if (this.overlays.valueAt(i).getId() == j) {
                MapNativeHost mapNativeHost = this.nativeHost;
                mapNativeHost.post(new MapNativeHost$87(mapNativeHost, j));
            }
        }
    }

    public final List<CommonParamsModelClass.AnimationInfo> getAnimationInfos(long j) {
        // A count of zero or below gives null, not an empty list.
        int intValue = this.nativeHost.queryResult(new MapNativeHost$88(this.nativeHost, j), 0).intValue();
        if (intValue <= 0) {
            return null;
        }
        float[] fArrB = this.nativeHost.queryResult(new MapNativeHost$89(this.nativeHost, j), new float[0]);
        String[] strArrB = this.nativeHost.queryResult(new MapNativeHost$91(this.nativeHost, j), new String[0]);
        // Both arrays must match the count. For example, a count of 3 with 3 floats but 2 names
        // gives null; with 3 of each, entry i gets index i, name i and float i.
        if (fArrB != null && strArrB != null && fArrB.length == strArrB.length && fArrB.length == intValue) {
            ArrayList arrayList = new ArrayList();
            for (int i = 0; i < intValue; i++) {
                arrayList.add(new CommonParamsModelClass.AnimationInfo(i, strArrB[i], fArrB[i]));
            }
            return arrayList;
        }
        return null;
    }

    private GLModelOverlayLayer asSelf() {
        return this;
    }

    public final List<CommonParamsModelClass.MaterialVariantInfo> getMaterialVariants(long j) {
        // Unlike the setters, this does not check that the id is in this layer. It never returns
        // null: a null array gives an empty list.
        String[] strArrB = this.nativeHost.queryResult(new MapNativeHost$92(this.nativeHost, j), new String[0]);
        ArrayList arrayList = new ArrayList();
        if (strArrB != null) {
            for (String str : strArrB) {
                CommonParamsModelClass.MaterialVariantInfo materialVariantInfo = new CommonParamsModelClass.MaterialVariantInfo();
                materialVariantInfo.variantName = str;
                arrayList.add(materialVariantInfo);
            }
        }
        return arrayList;
    }

    public final int getAnimationCount(long j) {
        // Negative counts from the native side are clamped to 0.
        return Math.max(this.nativeHost.queryResult(new MapNativeHost$93(this.nativeHost, j), 0).intValue(), 0);
    }

    public final void setMaterialVariant(long j, int i) {
        for (int i2 = 0; i2 < this.overlays.size(); i2++) {
            if (this.overlays.valueAt(i2).getId() == j) {
                MapNativeHost mapNativeHost = this.nativeHost;
                mapNativeHost.post(new MapNativeHost$94(mapNativeHost, j, i));
            }
        }
    }

    public final void setRotation(long j, float f, float f2, float f3) {
        for (int i = 0; i < this.overlays.size(); i++) {
            if (this.overlays.valueAt(i).getId() == j) {
                MapNativeHost mapNativeHost = this.nativeHost;
                mapNativeHost.post(new MapNativeHost$95(mapNativeHost, j, f, f2, f3));
            }
        }
    }

    public final void resetAnimation(long j) {
        for (int i = 0; i < this.overlays.size(); i++) {
            if (this.overlays.valueAt(i).getId() == j) {
                MapNativeHost mapNativeHost = this.nativeHost;
                mapNativeHost.post(new MapNativeHost$96(mapNativeHost, j));
            }
        }
    }
}
