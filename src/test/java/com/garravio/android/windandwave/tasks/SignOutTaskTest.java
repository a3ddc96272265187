/*
 * Checks under Robolectric that running SignOutTask with a null second argument, for a user signed
 * in on the BREEZE plan, leaves FirebaseAuth with no current user. Before each test, setUp calls
 * resetJobManager and runTasksInLine before signedInUser.
 */
package com.garravio.android.windandwave.tasks;

import com.garravio.android.windandwave.AppTestSupport;
import com.garravio.common.windandwave.enums.PlanEnum;
import com.google.firebase.auth.FirebaseAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garravio.android.windandwave.AppTestSupport.app;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class SignOutTaskTest {

    @Before
    public void setUp() throws ReflectiveOperationException {
        AppTestSupport.resetJobManager();
        AppTestSupport.runTasksInLine();
        AppTestSupport.signedInUser(PlanEnum.BREEZE);
    }

    @Test
    public void signOutWithoutLocationJobsSignsOut() {
        new SignOutTask(app(), null).execute();
        AppTestSupport.idle();

        assertNull(FirebaseAuth.getInstance().getCurrentUser());
    }
}
