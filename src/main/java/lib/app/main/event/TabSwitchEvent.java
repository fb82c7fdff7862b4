/*
 * Event carrying the name of the tab to switch to, posted on MessageBus.
 */
package lib.app.main.event;

/**
 * 切换首页底部导航，tab 为 selectTab 的页面名
 */
public class TabSwitchEvent {

    public String tab;

    public TabSwitchEvent(String tab) {
        this.tab = tab;
    }
}
