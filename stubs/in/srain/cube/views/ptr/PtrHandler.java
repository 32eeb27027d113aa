// Stand-in for the ultra pull-to-refresh fork (in.srain.cube.views.ptr): told when a pull refresh starts.
package in.srain.cube.views.ptr;

public interface PtrHandler {
    void onRefreshBegin(PtrFrameLayout frame);
}
