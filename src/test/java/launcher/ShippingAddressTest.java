package launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.cart.shipping.StandaloneManageAddressesActivity;
import com.dorrenia.wish.activity.cart.shipping.StandaloneShippingInfoActivity;
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The shipping address job: checking out a cart with no address opens the address form; Next with required
 * fields empty marks them and saves nothing; a complete address is saved on the server
 * (shipping-address/add-or-update), the form closes, and the address book (shipping-address/get-all) lists it.
 */
@RunWith(StartRunner.class)
@Config(application = LaunchedApplication.class)
public class ShippingAddressTest {
    @Test
    public void checkoutAsksForAnAddressWhichIsCheckedAndSaved() throws Exception {
        SignInTest.signIn("ana@example.com", "secret123"); // checkout needs a signed-in user
        Application app = RuntimeEnvironment.getApplication();
        Activity page = Robolectric.buildActivity(ProductDetailsActivity.class, ProductDetailsActivity.createIntent(app, "p05"))
                .setup().get();
        AppLauncher.settle();
        CartTest.click(page.getWindow().getDecorView(), "Add to cart");
        Activity cart = Robolectric.buildActivity(CartActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        AppLauncher.settle();
        CartTest.click(cart.getWindow().getDecorView(), "Proceed to checkout");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("the address form opens", StandaloneShippingInfoActivity.class.getName(), started.getComponent().getClassName());
        Activity form = Robolectric.buildActivity(StandaloneShippingInfoActivity.class, started).setup().get();
        AppLauncher.settle();
        View root = form.getWindow().getDecorView();

        CartTest.click(root, "Next");
        assertNotNull("empty name marked", field(root, "Full name").getError());
        assertNull("optional state not marked", field(root, "State").getError());
        assertFalse("the form stays", form.isFinishing());

        field(root, "Full name").setText("Ana Silva");
        field(root, "Street address").setText("12 Harbour Road");
        field(root, "City").setText("Porto");
        field(root, "Zipcode").setText("4000-001");
        field(root, "Country code").setText("PT");
        CartTest.click(root, "Next");
        assertTrue("the saved form closes", form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        Activity book = AppLauncher.open(StandaloneManageAddressesActivity.class.getName());
        List<String> texts = AppLauncher.visibleTexts(book.getWindow().getDecorView());
        assertTrue("the address book lists it: " + texts, texts.contains("Ana Silva") && texts.contains("12 Harbour Road"));
    }

    private static EditText field(View root, String hint) {
        return (EditText) AppLauncher.find(root, v -> v instanceof EditText && hint.contentEquals(((EditText) v).getHint()));
    }
}
