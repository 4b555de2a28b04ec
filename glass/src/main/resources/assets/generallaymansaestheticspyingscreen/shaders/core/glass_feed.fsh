#version 150
// Placeholder: shows the feed at this pixel's place on the screen, faded by the vertex alpha.
uniform sampler2D Sampler0;
uniform vec2 ScreenSize;
in vec4 vertexColor;
out vec4 fragColor;

void main() {
    fragColor = vec4(texture(Sampler0, gl_FragCoord.xy / ScreenSize).rgb, vertexColor.a);
}
