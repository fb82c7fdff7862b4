/*
 * Event carrying only whether the drawer should open or close.
 */
package lib.module.weather.data.event;

/**
 * 打开（open 为 true）或关闭首页的侧滑城市菜单
 */
public class DrawerEvent {

    public boolean open;

    public DrawerEvent(boolean open) {
        this.open = open;
    }
}
