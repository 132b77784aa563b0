package com.zalnerex.binli;

import static org.junit.Assert.assertEquals;

import android.content.res.Resources;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The numeric resource literals in the code resolve to the resources their callers mean (public.xml pins). */
@RunWith(RobolectricTestRunner.class)
public class ResourcePinsTest {
    @Test
    public void literalsResolveToTheirNamedResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // ShopProjectTemplateActivity: setContentView(2130968747)
        assertEquals("com.zalnerex.binli:layout/activity_shop_project_template", res.getResourceName(2130968747));
        // ReportHomeOtherItemAdapter: getString(2131361985), the R.java value of intent_edit_preview_id
        assertEquals("intent_edit_preview_id", res.getResourceEntryName(2131361985));
        assertEquals(R.string.intent_edit_preview_id, 2131361985);
        // EmployeeManagerActivity: the role badge mipmaps
        assertEquals("remark_zongjingli", res.getResourceEntryName(2130903447));
        // ImageUtil's placeholder drawable and MyAppointActivity's dialog views
        assertEquals("drawable", res.getResourceTypeName(2130837814));
        assertEquals("id", res.getResourceTypeName(2131756514));
        assertEquals(R.mipmap.ic_launcher, 2130903217);
    }
}
