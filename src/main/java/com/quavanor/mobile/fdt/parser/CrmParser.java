/*
 * Turns the CRM detail block of a response into a CRM result. It copies the project id, count,
 * type and the two last ids, and adds one CrmPhone per record, holding its number, file, type,
 * phone time, time, area and type name.
 */
package com.quavanor.mobile.fdt.parser;

import com.quavanor.base.pb.protocol.FangDianTongProtoc;
import com.quavanor.mobile.fdt.pojos.result.AbstractCommResult;
import com.quavanor.mobile.fdt.pojos.result.CrmResult;

import java.util.ArrayList;

public class CrmParser extends AbstractCommParser {

    @Override
    public AbstractCommResult parsePB2Result(FangDianTongProtoc.FangDianTongPb pb) {
        CrmResult result = new CrmResult();

        // With a null pb nothing is assigned, and that includes crmPhones.
        if (null != pb) {
            result.projectid = pb.getCrmDetail().getProjectid();
            result.count = pb.getCrmDetail().getCount();
            result.type = pb.getCrmDetail().getType();
            result.lastId400 = pb.getCrmDetail().getLastId400();
            result.lastIdApply = pb.getCrmDetail().getLastIdApply();
            // Phones keep response order, and an empty repeated field gives an empty list rather
            // than null.
            result.crmPhones=new ArrayList<CrmResult.CrmPhone>();
            for(int i=0 ;i<pb.getCrmDetail().getCrmphoneCount();i++){
                CrmResult.CrmPhone item=new CrmResult.CrmPhone();
                item.phoneNum=pb.getCrmDetail().getCrmphone(i).getPhoneNum();
                item.phoneFile=pb.getCrmDetail().getCrmphone(i).getPhoneFile();
                item.phoneType=pb.getCrmDetail().getCrmphone(i).getPhoneType();
                item.phoneTime=pb.getCrmDetail().getCrmphone(i).getPhoneTime();
                item.time=pb.getCrmDetail().getCrmphone(i).getTime();
                item.area=pb.getCrmDetail().getCrmphone(i).getArea();
                // typeString takes the record's type name, which is stored next to the raw
                // phoneType.
                item.typeString=pb.getCrmDetail().getCrmphone(i).getTypeName();
                result.crmPhones.add(item);
            }

        }
        return result;
    }
}
