/*
 * Appends chat bubbles to the Epoxy adapter, robot replies as RobotMessageModel and user text as
 * MessageModel. Each model is added at the end, so bubbles appear in the order of the calls.
 */
package tw.org.taltalix.yongan.UI.Chat;

import com.airbnb.epoxy.EpoxyAdapter;

public class MessageAdapter extends EpoxyAdapter {
  public void setRobotMessage(String MessageText) {
    RobotMessageModel mMessageModel = new RobotMessageModel();
    mMessageModel.setText(MessageText);
    addModel(mMessageModel);
  }

  public void setUserMessage(String MessageText) {
    MessageModel mMessageModel = new MessageModel();
    mMessageModel.setText(MessageText);
    addModel(mMessageModel);
  }
}
