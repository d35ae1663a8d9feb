/*
 * Builds the request that updates a SEM advert: the advertising planning business type with the
 * SEM update action, plus an SEMAdvertDetail carrying the advert's title, route, two descriptions
 * and keywords. getPbParser pairs the request with SemModityParse for the reply.
 */
package com.quavanor.mobile.fdt.pojos.params;

import android.text.TextUtils;

import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.ActionType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.AdvertisingType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.BussinessType;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.SEMAdvertDetail;
import com.quavanor.base.pb.protocol.FangDianTongProtoc.FangDianTongPb.User2;
import com.quavanor.mobile.fdt.net.parser.IParser;
import com.quavanor.mobile.fdt.parser.SemModityParse;
import com.quavanor.mobile.fdt.pojos.UserParams2;

import java.util.List;

public class SemModityParams extends UserParams2
{
    private static final long serialVersionUID = -5391137735025620628L;
    
    public static final int TYPE_BRANCH=1;
    public static final int TYPE_COMPLETE=2;
    public static final int TYPE_AREA=3;
    public static final int TYPE_INTEREST=4;
    
    /**
     * Looked up as an AdvertisingType number when the request is built, so it must be a number
     * that enum defines.
     */
    public int type;
    public String url;
    public String title;
    public String desc1;
    public String desc2;
    public String route;
    /**
     * May be null or hold null or empty entries; they are filtered out before sending.
     */
    public List<String> keyWordList;
    
    @Override
    public IParser getPbParser()
    {
        return new SemModityParse();
    }

    @Override
    public FangDianTongPb.Builder params2SimplePB(User2.Builder user2)
    {
        FangDianTongPb.Builder builder=FangDianTongPb.newBuilder();
        builder.setBussinessType(BussinessType.ADVERTISING_PLANNING);
        builder.setActionType(ActionType.ADVERTISING_PLANNING_SEM_UPDATE);
        builder.setAdvertisingType(AdvertisingType.valueOf(type));
        SEMAdvertDetail.Builder semdetaillist=SEMAdvertDetail.newBuilder();
        // Null or empty text fields are left unset on the detail instead of being sent as empty
        // strings.
        if(!TextUtils.isEmpty(title))
        {
            semdetaillist.setDetailTitle(title);
        }
        if(!TextUtils.isEmpty(route))
        {
            semdetaillist.setDetailMark(route);
        }
        if(!TextUtils.isEmpty(desc1))
        {
            semdetaillist.setDetailDescription(desc1);
        }
        if(!TextUtils.isEmpty(desc2))
        {
            semdetaillist.setDetailDescriptionSecond(desc2);
        }
        
        // Null and empty keywords are skipped and order is kept, so ["a", "", null, "b"] sends "a"
        // then "b".
        if(keyWordList!=null&&keyWordList.size()>0)
        {
            for(int i=0;i<keyWordList.size();i++)
            {
                if(keyWordList.get(i)!=null&&!TextUtils.isEmpty(keyWordList.get(i)))
                {
                    semdetaillist.addDetailKeywords(keyWordList.get(i));
                }
            }
        }
        // The detail is attached even when every field was skipped, so the request always carries
        // an SEM detail block.
        builder.setSemAdvertDetail(semdetaillist);
        return builder;
    }

}
