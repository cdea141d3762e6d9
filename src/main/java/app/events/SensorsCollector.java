package app.events;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class SensorsCollector extends BaseEvent implements AnalyticsEvent {
	@Override
	public boolean isValid() throws JSONException {
		return CollectorDefaults.validate(this);
	}

	@Override
	public boolean shouldSend() {
		return EventDispatchUtil.isDuplicate(this);
	}

	@Override
	public Object performCollection(Context context, Continuation continuation) throws JSONException {
		JSONObject properties = this.properties;
		// Sensors and camera info are opt-out. Input devices are opt-in and collected only when
		// flagged.
		if (((EventTypeFilter) eventFilter.getValue()).isAllowed("sensors")) {
			properties.put("sensors", DeviceInfo.getSensors(context));
		}
		if (((EventTypeFilter) eventFilter.getValue()).isAllowed("cameraInfo")) {
			properties.put("cameraInfo", DeviceInfo.getCameraInfo(context));
		}
		if (((EventTypeFilter) eventFilter.getValue()).flaggedEventNames.contains("inputDevices")) {
			properties.put("inputDevices", DeviceInfo.getInputDevices(context));
		}
		return Unit.INSTANCE;
	}

	public SensorsCollector() {
		super(EventType.SENSORS);
	}

	@Override
	public JSONObject toPayload() throws JSONException {
		JSONObject buildPayload = EventDispatchUtil.buildPayload(this);
		// Sensors are collected into properties but removed from the sent payload.
		buildPayload.remove("sensors");
		return buildPayload;
	}
}
