package app.heartbeat;

import com.google.firebase.FirebaseApp;
import com.google.firebase.annotations.concurrent.Background;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Qualified;
import com.google.firebase.platforminfo.UserAgentPublisher;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Registers the usage heartbeat with Firebase's component runtime, which finds this registrar in
 * the manifest. The controller reads the app, its user agent and the background executor under the
 * names its component asks for; they are handed on from the runtime's own.
 */
public class HeartBeatRegistrar implements ComponentRegistrar {

    @Override
    public List<Component<?>> getComponents() {
        Qualified<Executor> background = Qualified.qualified(Background.class, Executor.class);
        return Arrays.<Component<?>>asList(
                Component.builder(yd.f_2.class).add(Dependency.required(FirebaseApp.class))
                        .factory(container -> new yd.f_2(container.get(FirebaseApp.class))).build(),
                Component.builder(we.i_2.class).add(Dependency.required(UserAgentPublisher.class))
                        .factory(container -> new we.i_2(container.get(UserAgentPublisher.class))).build(),
                Component.builder(Qualified.qualified(ae.a_2.class, Executor.class)).add(Dependency.required(background))
                        .factory(container -> container.get(background)).build(),
                HeartBeatController.component().toComponent(),
                HeartBeatComponent.component().toComponent());
    }
}
