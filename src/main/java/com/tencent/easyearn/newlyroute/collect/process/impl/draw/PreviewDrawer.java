/*
 * Previews a list of links on a map through MergeFirstPainter. preprocess sorts the links into
 * five buckets by type, state and reverse link, and each id is used at most once. configPainter
 * then gives each bucket its own colour and arrow texture. draw clears the map, rebuilds the
 * painter's groups and applies them. clear and triggerRepaint pass straight through to the
 * painter.
 */
package com.tencent.easyearn.newlyroute.collect.process.impl.draw;

import android.text.TextUtils;

import com.tencent.easyearn.maputils.PaintOptions;
import com.tencent.easyearn.maputils.merge.LineUnit;
import com.tencent.easyearn.maputils.painter.MergeFirstPainter;
import com.tencent.easyearn.maputils.util.LinkThreshold;
import com.tencent.easyearn.newlyroute.collect.datasource.pkg.data.IReadableLink;
import com.tencent.tencentmap.mapsdk.maps.MapView;
import com.tencent.tencentmap.mapsdk.maps.model.CameraPosition;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PreviewDrawer {

    private MergeFirstPainter mPainter;


    public PreviewDrawer(MapView mapView){
        mPainter = new MergeFirstPainter(mapView);
    }


    /**
     * Order matters: the map is cleared first, preprocess then resets the painter and adds the new
     * buckets, and apply draws them and reports to listener.
     */
    public void draw(List<IReadableLink> addListsLink, MergeFirstPainter.Listener listener){
        //清屏
        mPainter.clearMap();
        //按类型和状态分组
        preprocess(addListsLink);
        //提交绘制
        mPainter.apply(listener);
    }

    public void clear(){
        if (null != mPainter){
            mPainter.clearMap();
        }
    }

    public void triggerRepaint(CameraPosition cameraPosition){
        if (null != mPainter){
            mPainter.triggerRepaint(cameraPosition);
        }
    }

    /**
     * Links with an empty id are skipped, and processedLinkId makes sure each id is drawn at most
     * once, even when it appears again directly or as another link's reverse.
     */
    private void preprocess(List<IReadableLink> linkList){
        List<LineUnit> doubleOther = new ArrayList<>();
        List<LineUnit> doubleNoprocess = new ArrayList<>();
        List<LineUnit> singleAccident = new ArrayList<>();
        List<LineUnit> singleHasProcess = new ArrayList<>();
        List<LineUnit> singleNoProcess = new ArrayList<>();
        Set<String> processedLinkId = new HashSet<>();
        for(IReadableLink link:linkList){
            // Type 4 links always go to singleNoProcess, whatever their state or reverse link.
            if(link.getType() == 4){
                String id = link.getId();
                if(TextUtils.isEmpty(id) || processedLinkId.contains(id)){
                    continue;
                }
                // The threshold derived from the link level travels with the geometry into the
                // LineUnit.
                int threshold = LinkThreshold.linkThreshold(link.getLinkLevel());
                LineUnit unit = new LineUnit(link.getLatLngs(),threshold);
                singleNoProcess.add(unit);
                processedLinkId.add(id);
            }else if(link.getReverse() == null){
                String id = link.getId();
                if(TextUtils.isEmpty(id) || processedLinkId.contains(id)){
                    continue;
                }
                int threshold = LinkThreshold.linkThreshold(link.getLinkLevel());
                LineUnit unit = new LineUnit(link.getLatLngs(),threshold);
                // States -1, 0 and 1 share one bucket. Any other state draws nothing, yet the id
                // is still marked as processed.
                switch(link.getState()){
                    case -1:
                    case 0:
                    case 1:
                        singleAccident.add(unit);
                        break;
                    case 2:
                        singleHasProcess.add(unit);
                        break;
                }
                processedLinkId.add(id);
            }else{
                IReadableLink linkReverse = link.getReverse();
                String id = link.getId();
                String idReverse = linkReverse.getId();
                // The pair is skipped as soon as either id is empty or already used.
                if(TextUtils.isEmpty(id) || processedLinkId.contains(id) || TextUtils.isEmpty(idReverse) || processedLinkId.contains(idReverse)){
                    continue;
                }
                int threshold = LinkThreshold.linkThreshold(link.getLinkLevel());
                int thresholdReverse = LinkThreshold.linkThreshold(linkReverse.getLinkLevel());
                // With a type 2 reverse link, only the forward link is drawn, as a single line,
                // and only its id is marked. The reverse link can therefore still be drawn when
                // the loop reaches it.
                if(linkReverse.getType() == 2){
                    LineUnit unit = new LineUnit(link.getLatLngs(),threshold);
                    switch(link.getState()){
                        case -1:
                        case 0:
                        case 1:
                            singleAccident.add(unit);
                            break;
                        case 2:
                            singleHasProcess.add(unit);
                            break;
                    }
                    processedLinkId.add(id);
                }else{
                    LineUnit donUnit = new LineUnit(link.getLatLngs(),threshold);
                    LineUnit reverseUnit = new LineUnit(linkReverse.getLatLngs(),thresholdReverse);
                    // One line stands for both directions. If both states are in -1..1 the line
                    // goes to doubleOther, and if both are 2 it goes to doubleNoprocess. In a
                    // mixed pair only the side in -1..1 is drawn, as singleAccident; forward 2
                    // with reverse 0 draws the reverse geometry.
                    switch(link.getState()){
                        case -1:
                        case 0:
                        case 1:
                            switch(linkReverse.getState()){
                                case -1:
                                case 0:
                                case 1:
                                    doubleOther.add(donUnit);
                                    break;
                                case 2:
                                    singleAccident.add(donUnit);
                                    break;
                            }
                            break;
                        case 2:
                            switch(linkReverse.getState()){
                                case -1:
                                case 0:
                                case 1:
                                    singleAccident.add(reverseUnit);
                                    break;
                                case 2:
                                    doubleNoprocess.add(donUnit);
                                    break;
                            }
                            break;
                    }
                    // Both ids are marked, so the reverse link is skipped when the loop reaches it
                    // on its own.
                    processedLinkId.add(id);
                    processedLinkId.add(idReverse);
                }
            }
        }
        //配置绘制属性
        configPainter(doubleOther,doubleNoprocess,singleAccident,singleHasProcess,singleNoProcess);
    }

    // 先添加双向,再添加单向
    private void configPainter(List<LineUnit> doubleOther, List<LineUnit> doubleNoprocess, List<LineUnit> singleAccident, List<LineUnit> singleHasProcess, List<LineUnit> singleNoProcess) {
        // reset drops the groups from the previous draw before the five buckets are added. All of
        // them use zIndex 2 and arrows; the double buckets use the two-way texture. Orange marks
        // doubleOther and singleAccident, grey marks doubleNoprocess and singleHasProcess, and
        // light blue marks singleNoProcess.
        mPainter
            .reset()
            .autoRepaint(true)
            .add(doubleOther,new PaintOptions().zIndex(2).arrow(true).arrowTextureId(TextureConstants.TWOWAY_ARROW_TEXTURE).color(0xFFFF8400))
            .add(doubleNoprocess,new PaintOptions().zIndex(2).arrow(true).arrowTextureId(TextureConstants.TWOWAY_ARROW_TEXTURE).color(0xFFB9B9BA))
            .add(singleAccident,new PaintOptions().zIndex(2).arrow(true).arrowTextureId(TextureConstants.SINGLE_ARROW_TEXTURE).color(0xFFFF8400))
            .add(singleHasProcess,new PaintOptions().zIndex(2).arrow(true).arrowTextureId(TextureConstants.SINGLE_ARROW_TEXTURE).color(0xFFB9B9BA))
            .add(singleNoProcess,new PaintOptions().zIndex(2).arrow(true).arrowTextureId(TextureConstants.SINGLE_ARROW_TEXTURE).color(0xFF80C3FF))
        ;
    }

}
