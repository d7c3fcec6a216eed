/*
 * Checks that the test application's two registered models are each created once, before the test
 * body runs. It also checks that each model can be looked up by class from both the application
 * and another model.
 */
package com.brarario.android.vl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Iterator;

@RunWith(RobolectricTestRunner.class)
@Config(application = VLTestApplication.class)
public class VLModelManagerTest {

    @Test
    public void registeredModelsAreCreatedOnceInOrderBeforeTheAppRuns() {
        VLTestApplication app = (VLTestApplication) RuntimeEnvironment.getApplication();

        // The first model's create step can already see SecondModel, so models may look each other
        // up while being created. Both create steps finish before either after step runs.
        assertEquals(Arrays.asList("first.create sees SecondModel", "second.create", "first.after", "second.after"), app.events);

        Iterator<? extends VLModel> models = app.getModelManager().getManagedModels();
        VLModel first = models.next();
        VLModel second = models.next();
        // There are exactly two managed models, and they come back in registration order.
        assertFalse(models.hasNext());
        assertSame(first, app.getModel(VLTestApplication.FirstModel.class));
        assertSame(second, app.getModel(VLTestApplication.SecondModel.class));
        assertSame(second, first.getModel(VLTestApplication.SecondModel.class));
        assertSame(app, first.getConcretApplication());
        // Asking for a model class that was never registered returns null.
        assertTrue(app.getModel(VLOSSModel.class) == null);
    }
}
