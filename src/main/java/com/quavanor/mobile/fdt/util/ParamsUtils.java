/*
 * Turns a packed integer type code into request parameter objects. The byte masked by 0xff0000
 * selects a group, the byte masked by 0xff00 selects a collection, and the lowest byte selects a
 * subtype. getParamsByType chooses the parameter class by which lower bytes are zero and fills it
 * through three helpers. getKeywordParamsByType uses the middle byte to choose SemParams or
 * ThemeListParams and the low byte as a 1 to 4 subtype, and the last two methods check such a
 * subtype on its own.
 */
package com.quavanor.mobile.fdt.util;

import com.quavanor.mobile.fdt.net.params.IParams;
import com.quavanor.mobile.fdt.pojos.params.EffectAnalysisParams;
import com.quavanor.mobile.fdt.pojos.params.SEMNetParams;
import com.quavanor.mobile.fdt.pojos.params.SearchEngineParams;
import com.quavanor.mobile.fdt.pojos.params.SemParams;
import com.quavanor.mobile.fdt.pojos.params.ThemeListParams;

public class ParamsUtils {
    /**
     * Worked examples: 0x030000 gives EffectAnalysisParams with type 1, 0x040200 gives
     * SEMNetParams with group 2 and collection 2, and 0x030103 gives SearchEngineParams with group
     * 1, collection 1 and type 2.
     */
    public static IParams getParamsByType(int type, long time) {
        // 传送结果
        IParams result;

        // This test must come first. A code whose low 16 bits are zero also has a zero low byte,
        // so the next branch would otherwise catch it.
        if ((0xffff & type) == 0) {
            EffectAnalysisParams effectParams = new EffectAnalysisParams();
            effectParams.type = initFirstItemParams(type);
            result = effectParams;
            effectParams.time = time;
        } else if ((0xff & type) == 0) {
            SEMNetParams semParams = new SEMNetParams();
            semParams.collection = initSecondItemParams(type);
            semParams.group = initFirstItemParams(type);
            result = semParams;
            semParams.time = time;
        } else {
            // Any non-zero low byte lands here. Selector values with no mapping become 0 instead
            // of raising an error.
            SearchEngineParams searchParams = new SearchEngineParams();
            searchParams.group = initFirstItemParams(type);
            searchParams.collection = initSecondItemParams(type);
            searchParams.type = initThreadItemParams(type);
            result = searchParams;
            searchParams.time = time;
        }

        return result;
    }

    private static int initFirstItemParams(int type) {
        int resultType;
        // Only 0x03 and 0x04 in the top byte are recognized, mapping to 1 and 2, and every other
        // value gives 0.
        switch (type & 0xff0000) {
            case 0x030000:
                resultType = 1;
                break;
            case 0x040000:
                resultType = 2;
                break;
            default:
                resultType = 0;
                break;
        }

        return resultType;
    }

    private static int initSecondItemParams(int type) {
        int resultType;
        // A middle byte of 0x01 gives 1, 0x02 gives 2, and anything else gives 0.
        switch (type & 0xff00) {
            case 0x0100:
                resultType = 1;
                break;
            case 0x0200:
                resultType = 2;
                break;
            default:
                resultType = 0;
                break;
        }

        return resultType;
    }

    private static int initThreadItemParams(int type) {
        int resultType;
        // This mapping is not the identity for every value: 0x03 gives 2, 0x04 gives 3 and 0x02
        // gives 4, while 0x01 and 0x05 to 0x07 keep their value, and anything else gives 0.
        switch (type & 0xff) {
            case 0x01:
                resultType = 1;
                break;
            case 0x03:
                resultType = 2;
                break;
            case 0x04:
                resultType = 3;
                break;
            case 0x02:
                resultType = 4;
                break;
            case 0x05:
                resultType = 5;
                break;
            case 0x06:
                resultType = 6;
                break;
            case 0x07:
                resultType = 7;
                break;
            default:
                resultType = 0;
                break;
        }

        return resultType;
    }

    public static IParams getKeywordParamsByType(int type){
        // Stays null when the middle byte is neither 0x01 nor 0x02, or when the low byte is
        // outside 1 to 4. The top byte is ignored. For example, 0x0103 gives SemParams with type
        // 3, and 0x0205 gives null.
        IParams result = null;

        switch (type & 0xff00){
            case 0x0100:
                // The object is created before the low byte is checked and is dropped if the
                // subtype turns out to be invalid.
                SemParams semParams = new SemParams();
                int resultType;
                switch (type & 0xff){
                    case 1:
                        resultType = 1;
                        break;
                    case 2:
                        resultType = 2;
                        break;
                    case 3:
                        resultType = 3;
                        break;
                    case 4:
                        resultType = 4;
                        break;
                    default:
                        resultType = -1;
                        break;
                }

                // The -1 sentinel keeps result null for an invalid subtype.
                if (resultType != -1) {
                    semParams.type = resultType;
                    result = semParams;
                }
                break;
            case 0x0200:
                ThemeListParams themeListParams = new ThemeListParams();
                int themeType;
                switch (type & 0xff){
                    case 1:
                        themeType = 1;
                        break;
                    case 2:
                        themeType = 2;
                        break;
                    case 3:
                        themeType = 3;
                        break;
                    case 4:
                        themeType = 4;
                        break;
                    default:
                        themeType = -1;
                        break;
                }

                // Follows the same validation as the SemParams branch, using themeType for
                // ThemeListParams.
                if (themeType != -1) {
                    themeListParams.type = themeType;
                    result = themeListParams;
                }
                break;
        }

        return result;
    }

    public static int getKeywordCreateType(int type){
        int result;
        // The whole integer is compared without masking, so 1 to 4 come back unchanged and
        // anything else, such as 0x0101, gives -1.
        switch (type){
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 3;
                break;
            case 4:
                result = 4;
                break;
            default:
                result = -1;
                break;
        }

        return result;
    }


    public static int getThemeParamsType(int type){
        int result;
        // Applies the same 1 to 4 check as getKeywordCreateType, returning -1 for any other value.
        switch (type){
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 3;
                break;
            case 4:
                result = 4;
                break;
            default:
                result = -1;
                break;
        }

        return result;
    }
}
